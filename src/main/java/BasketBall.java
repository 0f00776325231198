/*
 * Runs the basketball game MIDlet. The constructor builds the registration form, the two canvases,
 * the result form, the ticker, two bitmap fonts and the MIDI player. startApp then reads the
 * stored string, fills the menu's high-score table, level and savedData from it, and starts a 100
 * ms timer that drives repainting and score submission. The forms and the ticker reach back into
 * this object for the display, the screens and the static gameState, which they use to switch
 * between menu, play and result.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class BasketBall extends MIDlet
{
    Font titleFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    Font titleFont2=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
    Font bodyFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
    Font bodyFont2 =Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    Font labelFont =Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    Font labelFont2 =Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    Font underlineFont =Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD|Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
    byte soundMode=0; 

    Display display;
    GameCanvas2   menuCanvas;
    GameCanvas   gameCanvas;
    RegistrationForm registrationForm;
    ResultForm resultForm=null;
    private GameTicker ticker;
    private Timer timer;
    /**
     * Static, so the ticker and the forms change it through the class. The shown code sets 0 at
     * start, 2 when returning to the menu and 11 while the result form waits to submit.
     */
    public static int gameState = 0;
    /* Screen Width/Height */
    public int screenWidth = 240;
    public int screenHeight = 320;
    /* Storage */
    String savedData="::::::";
    
    /* font */
     BitmapFont bigFont;
     BitmapFont smallFont;

     /* player */
    public Player player;
    private InputStream midiStream;

    
    public BasketBall()
{
                // Built before startApp loads storage, so it is prefilled from the initial
                // savedData. startApp replaces it once the record is read.
                registrationForm=new RegistrationForm(this);
                
                display=Display.getDisplay(this);
                menuCanvas=new GameCanvas2(this);
                gameCanvas=new GameCanvas(this);
                
                gameCanvas.setFullScreenMode(true);
                menuCanvas.setFullScreenMode(true);
                resultForm=new ResultForm(this);
                
                ticker=new GameTicker(this);
                // fonts
                 try
                 {
                     // If either font resource is missing or malformed, the exception is only
                     // logged and that font field stays null.
                     bigFont  =BitmapFont.loadFont("/15w_Fugu.fnt",15);
                     smallFont=BitmapFont.loadFont("/15r_Fugu.fnt",15);
                 }
                 catch(Exception e){ System.out.println("Exception while loading font images...");}
                 
                  loadMusic();
                 
    }
    
    
    protected void startApp()
    {
        try
        {
            
                    gameState=0;
                    registrationForm.storedData=RecordStorage.loadData();
                    GameCanvas2 menu=menuCanvas;
                    String data=registrationForm.storedData;
                    // six name/score pairs split by marker characters, then the saved form data and the level digit
                    try
                    {
                        // Each piece is cut at the first occurrence of its marker, so names must
                        // not contain any marker character. With the default record
                        // "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0" the names become A to F, every
                        // score is 0, savedData is "::::0::0::lv" and level is 0.
                        menu.topNames[0]=data.substring(0,data.indexOf('@'));
                        menu.topScores[0]=Integer.parseInt(data.substring(data.indexOf('@')+1,data.indexOf('/')));
                        menu.topNames[1]=data.substring(data.indexOf('/')+1,data.indexOf('*'));
                        menu.topScores[1]=Integer.parseInt(data.substring(data.indexOf('*')+1,data.indexOf('~')));
                        menu.topNames[2]=data.substring(data.indexOf('~')+1,data.indexOf('^'));
                        menu.topScores[2]=Integer.parseInt(data.substring(data.indexOf('^')+1,data.indexOf('(')));
                        menu.topNames[3]=data.substring(data.indexOf('(')+1,data.indexOf(')'));
                        menu.topScores[3]=Integer.parseInt(data.substring(data.indexOf(')')+1,data.indexOf('!')));
                        menu.topNames[4]=data.substring(data.indexOf('!')+1,data.indexOf('#'));
                        menu.topScores[4]=Integer.parseInt(data.substring(data.indexOf('#')+1,data.indexOf('%')));
                        menu.topNames[5]=data.substring(data.indexOf('%')+1,data.indexOf('&'));
                        // Without a '$', the sixth score runs to the end of the string and
                        // savedData keeps its value.
                        if(data.indexOf("$")!=-1)
                        {
                            menu.topScores[5]=Integer.parseInt(data.substring(data.indexOf('&')+1,data.indexOf('$')));
                            savedData=data.substring(data.indexOf('$')+1,data.length());
                        }
                        else
                        {
                            menu.topScores[5]=Integer.parseInt(data.substring(data.indexOf('&')+1,data.length()));
                        }
                        // The last character is left out of savedData because it is the level
                        // digit parsed next, so only levels 0 to 9 fit.
                        if(data.indexOf("$")!=-1)
                            savedData=data.substring(data.indexOf('$')+1,data.length()-1);
                        menu.level=Integer.parseInt(data.substring(data.length()-1));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Rebuilt so that its name and email prefill comes from the savedData just
                    // parsed.
                    registrationForm=new RegistrationForm(this);
                    timer = new Timer(); 
                    // GameTicker runs at once, then every 100 ms, on the timer's own thread.
                    timer.schedule(ticker,0, 100); 
                    display.setCurrent(menuCanvas);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    protected void pauseApp()
    {
        // A pause request ends the MIDlet rather than pausing it.
        notifyDestroyed();
    }
    
    protected void destroyApp(boolean unconditional)
    {
        if(menuCanvas != null)
        {
            menuCanvas = null;   
        }

        if(gameCanvas != null)
        {
            gameCanvas = null;
        }
    }
    
   
    void loadMusic()
    {
    	 
         try {
    		 
              // If createPlayer throws, player stays null. realize only prepares the player, and
              // nothing here starts playback.
              this.midiStream = getClass().getResourceAsStream("/win.mid");
              player = Manager.createPlayer(midiStream, "audio/midi"); 
            
    	      player.realize();
    	     }
    	 catch (IOException ioe)
    	  {
              System.out.println (""+ioe);
    	  }  
    	 catch (MediaException me)
    	  {
    		 me.printStackTrace();
    	  }
    }
     
}
