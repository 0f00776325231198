/*
 * On each tick, repaints the canvas that nextScreen selects. While gameState is 11, it advances
 * the result form's phase, so submitScore runs nine ticks after setScore sets phase to 1.
 */
import java.util.TimerTask;

final class GameTicker extends TimerTask { 

  	private BasketBall owner;
  	
  	GameTicker(BasketBall owner) { 
  	    this.owner=owner;
  	} 

        
  	public final void run() { 
            
      if (owner.menuCanvas.nextScreen == 0) {
          owner.menuCanvas.repaint();
      }
      else if (owner.menuCanvas.nextScreen==2)
          owner.gameCanvas.repaint();
      if(BasketBall.gameState==11) 
      { 
          ResultForm rForm = owner.resultForm;
          if(rForm.phase>0) rForm.phase++;
          if(rForm.phase==10)
              rForm.submitScore();
      }
      else       
            {
                  owner.menuCanvas.repaint();
            }
  	}
        
     
}
