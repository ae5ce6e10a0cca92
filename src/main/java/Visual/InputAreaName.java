package Visual;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for getting the Name of the new Area
 */
public class InputAreaName extends JPanel{
   
   /**
    * Constructor for making the Panel and first Action
    *    
    * @param AL the ActionListener
    */
    public InputAreaName (BigMapMenuActionListener AL) {
      super();      
      JTextField TF1; 
      TF1 = new JTextField();
      // The prompt is selected so that typing replaces it.
      TF1.setText("new name + enter");
      TF1.selectAll();
      // Enter fires "newAreaName", which the listener passes with its event to
      // MapFrame.NewAreaName.
      TF1.setActionCommand("newAreaName");
      TF1.addActionListener(AL);
      add(TF1);
      
      setVisible(true);
    }
    
   public Dimension getPreferredSize(){
        return new Dimension(200,200);
    }

    public Dimension getMinimumSize() {
        return new Dimension(100,100);
    }

      
}
