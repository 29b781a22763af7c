/*
 * Edits a block-editor comment in a property panel. A wrapped text area shows the comment text,
 * and a button opens a color chooser that sets the comment's color. Text reaches the Comment only
 * when it is committed, either by Enter without Shift or by losing focus, and only if it differs
 * from the stored value. Escape throws the edit away by reloading the stored text.
 */
package app.moduls.iedpro.properties;

import app.components.properties.JPropertyPanel;
import app.moduls.iedpro.model.blockEditor.Comment;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;

public class CommentPanel extends JPropertyPanel {
	private static final long serialVersionUID = -5088745328612794883L;
	/**
	 * The Comment being edited; every listener reads from it and writes back to it.
	 */
	private Comment parent;
	
	private JTextArea commentText;
	private JLabel commentLabel;
	private JButton button;
	
	
	public CommentPanel(Comment parent) {
		this.parent = parent;
		// init must run first because it creates commentText, which the next line fills from the
		// model.
		init();
		commentText.setText(parent.getComment());
	}


	private void init() {
		
		commentLabel = new JLabel();
		commentLabel.setText("Comment: ");
		
		commentText = new JTextArea();
		commentText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				// Enter is consumed and commits whenever the modifier set is anything other than
				// Shift alone; with exactly Shift held, the key passes through and the text area
				// inserts a line break.
				if(event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER &&
					event.getModifiers()!=java.awt.event.InputEvent.SHIFT_DOWN_MASK &&
					event.getModifiers() !=java.awt.event.InputEvent.SHIFT_MASK){
					// before the text area inserts a line break
					event.consume();
					// equals is called on the stored comment, so getComment must not return null
					// here; the check skips setComment when nothing changed.
					if(!parent.getComment().equals(commentText.getText())){
						parent.setComment(commentText.getText());
					}
				}else if(event.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE){
					// Reverting leaves the stored comment untouched, so a later focus loss finds
					// equal text and writes nothing.
					commentText.setText(parent.getComment());
				}
			}
		});
		commentText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Commits the same way as Enter, so clicking elsewhere keeps an edit without
				// pressing Enter.
				if(!parent.getComment().equals(commentText.getText())){
					parent.setComment(commentText.getText());
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				
				
			}
		});
		commentText.setLineWrap(true);
		button = new JButton("Color");
		
		//Add a listener to pop up a color chooser when the button is clicked.
		ActionListener actionListener = actionEvent -> {
            // The chooser starts from the button's background, not from the comment's current
            // color.
            Color initialBackground = button.getBackground();
            Color chosenColor =  JColorChooser.showDialog(null,"JColorChooser Sample",initialBackground);
            
            // showDialog returns null on cancel, so the comment keeps its color.
            if (chosenColor !=null)
                // assign the chosen color to the comment
            	parent.setCommentColor(chosenColor);
        };
        button.addActionListener(actionListener);
		
		// ***< Layout Creation > ***
        GroupLayout groupLayout = new GroupLayout(this );
        // The two groups fix the text area at 190 pixels in both directions, and the trailing gap
        // of at least 350 can grow without limit, which keeps the three rows packed at the top.
        groupLayout.setHorizontalGroup(
        		groupLayout.createParallelGroup(GroupLayout.LEADING)
                .add(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(commentLabel)
                    .addContainerGap())
                .add(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(commentText, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
                .add(groupLayout.createSequentialGroup()
	            .addContainerGap()
	            .add(button)
	            .addContainerGap())
        );
        
        // Alignment in vertical direction
        groupLayout.setVerticalGroup(
        		groupLayout.createParallelGroup(GroupLayout.LEADING)
                .add(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(groupLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(commentLabel))
                    .add(groupLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(commentText, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                    .add(groupLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(button))
                    .addContainerGap(350, Short.MAX_VALUE))
        );
        this.setLayout(groupLayout);
	}
}
