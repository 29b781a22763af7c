/*
 * Metal scroll bar UI that swaps in its own track and scroll listeners so that block scrolling
 * stops once the thumb reaches the mouse pointer. MyTrackListener only exposes the mouse position
 * the base track listener already tracks. MyScrollListener runs on each tick of the UI's repeat
 * timer, reads that position through a cast of trackListener, and stops the timer when the thumb
 * gets there. The cast holds because createTrackListener always returns a MyTrackListener.
 */
package app.components.editor.cfcEditor;

import java.awt.event.ActionEvent;

import javax.swing.JScrollBar;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

class SBMetalUI extends MetalScrollBarUI {

	
	@Override
	protected ScrollListener createScrollListener() {
		return new MyScrollListener();
	}
	
	@Override
	protected TrackListener createTrackListener() {		
		return new MyTrackListener();
	}
	
	
	protected class MyTrackListener extends BasicScrollBarUI.TrackListener
	{
		protected MyTrackListener()
		{
			super();
		}
		
		int getCurrentMouseY()
		{
			return currentMouseY;
		}
		
		int getCurrentMouseX()
		{
			return currentMouseX;
		}
	} // end class MyTrackListener
	
	protected class MyScrollListener extends BasicScrollBarUI.ScrollListener
	{
		/**
		 * Positive values scroll toward the maximum and negative values toward the minimum; the
		 * base UI sets this before the timer starts.
		 */
		int direction = +1;
		boolean useBlockIncrement = false;

		public MyScrollListener()
		{
			super();
		}

		@Override
		public void setDirection(int direction)
		{
			this.direction = direction;
		}

		@Override
		public void setScrollByBlock(boolean block)
		{
			this.useBlockIncrement = block;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			if(useBlockIncrement)
			{
				scrollByBlock(direction);
				
					// posun po blocích se zastaví, jakmile palec scrollbaru dosáhne pozice myši
					if(scrollbar.getOrientation() == JScrollBar.VERTICAL)
					{
						// Moving forward, the timer stops when the thumb's far edge reaches the
						// mouse; for example, thumb y 100 and height 40 against mouse y 130 gives
						// 140 >= 130, so it stops.
						if(direction > 0) {
							if ( (getThumbBounds().y + getThumbBounds().height) >= ((MyTrackListener) trackListener).getCurrentMouseY() )
								((Timer)e.getSource()).stop();
							}
						
						else {
							// Moving back, the timer stops once the thumb's top edge is at or
							// above the mouse.
							if ( getThumbBounds().y <= ((MyTrackListener) trackListener).getCurrentMouseY() )
								((Timer)e.getSource()).stop();
							}
						
					}
				
					else
					{
						if(direction > 0) {
							if ( (getThumbBounds().x + getThumbBounds().width) >= ((MyTrackListener) trackListener).getCurrentMouseX() )
								((Timer)e.getSource()).stop();
							}
				
							
						else {
							if ( getThumbBounds().x  <= ((MyTrackListener) trackListener).getCurrentMouseX() )
								((Timer)e.getSource()).stop();
							}
							
					}
			}
		
			else {
				// Unit steps, used by the arrow buttons, have no position check here.
				scrollByUnit(direction);
			}
		}
		
		
	} // end class MyScrollListener
	
}
