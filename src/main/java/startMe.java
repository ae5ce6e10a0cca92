/**
 * Launches the program by constructing an insertFrame and does nothing else.
 */
public class startMe {

    public startMe() {
    }

    public static void main(String[] args){
        new insertFrame();

    }
}
