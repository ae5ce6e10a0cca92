/*
 * Starts the program by showing a BigFrame that exits on close, sized 800 by 600 and then passed
 * to UFrame.maximize; it also offers a check that a file can be opened.
 */
import Visual.BigFrame;
import Visual.UFrame;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;

public class ReaderTest
{
    public static void main(String[] args)
    {
        JFrame frame2 = new BigFrame();
        frame2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame2.pack();
        frame2.setSize(800,600);
        frame2.setVisible(true);
        UFrame.maximize(frame2);
    }

    public static boolean isFileThere(String fileName){
        boolean erg=false;
        try{
            // Opening the reader counts as proof that the file is there; any IOException, not only
            // a missing file, returns false.
            BufferedReader f1 = new BufferedReader(new FileReader(fileName));
            f1.close();
            erg=true;}
        catch (IOException e){
            System.out.println(fileName+ " not found");
        }
        return erg;
    }

}
