package edu.evvovex.excen.customchart;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * <p>
 * Title: StartupDialog
 * </p>
 * <p>
 * Description: The StartupDialog presents the user with two buttons upon the
 * opening of the application. The New button selects creating a new session,
 * the Add button selects opening an existing session.
 * </p>
 *
 */
public class StartupDialog extends JDialog {

   /** New button. */
   private JButton newButton;

   /** Add button */
   private JButton addButton;

   /** The button selected by the user. */
   private int type;

   /** No value selected. */
   public static final int NONE = -1;

   /** New button pressed. */
   public static final int NEW = 1;

   /** Add button pressed. */
   public static final int ADD = 2;

   /**
    * Initialize the instance variables of this class.
    */
   private void initFields() {
      newButton = new JButton();
      addButton = new JButton();

      type = NONE;

   }

   /**
    * Constructs this dialog with no parent and an empty title.
    */
   public StartupDialog() {
      // With no parent and modal false, jbInit still forces the dialog modal, so the flag passed
      // here has no effect.
      this(null, "", false);
   }

   /**
    * Constructs this dialog with given parent, title and modality.
    * 
    * @param parent
    *           The parent of the dialog
    * @param title
    *           The title of the dialog
    * @param modal
    *           Whether or not this dialog is modal
    */
   public StartupDialog(Frame parent, String title, boolean modal) {
      // The modal argument reaches the superclass, but jbInit later calls setModal(true) and
      // overrides it.
      super(parent, title, modal);
      // Initialize instance fields.
      initFields();

      // An exception from jbInit is only printed, so construction still succeeds and the dialog
      // may be partly built.
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Get the type which was selected by the user in this dialog, NONE, NEW, or
    * ADD.
    * 
    * @return The type selected in this dialog, NONE, NEW, or ADD
    */
   public int getSelectedType() {
      // Stays NONE until a button is pressed, so closing the window through its frame returns
      // NONE.
      return type;
   }

   /** Initialize the GUI components. */
   private void jbInit() throws Exception {
      setSize(new Dimension(373, 182));
      // With a null layout, every component needs explicit bounds, as set on both buttons below.
      getContentPane().setLayout(null);
      // This replaces any title passed to the constructor.
      this.setTitle("Welcome to Public Good Chart");
      this.setModal(true);
      newButton.setText("Create New Session");
      newButton.setBounds(new Rectangle(85, 25, 200, 40));
      newButton.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            newButton_actionPerformed(e);
         }
      });
      addButton.setText("Open Existing Session");
      addButton.setBounds(new Rectangle(85, 80, 200, 40));
      addButton.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            addButton_actionPerformed(e);
         }
      });
      getContentPane().add(addButton, null);
      getContentPane().add(newButton, null);
   }

   /** Add button action performed. */
   private void addButton_actionPerformed(ActionEvent e) {
      // The type is set before dispose so that a caller blocked on a modal setVisible sees ADD
      // once it returns.
      type = ADD;
      dispose();
   }

   /** New button action performed. */
   private void newButton_actionPerformed(ActionEvent e) {
      // The type is set before dispose so that a caller blocked on a modal setVisible sees NEW
      // once it returns.
      type = NEW;
      dispose();
   }
}
