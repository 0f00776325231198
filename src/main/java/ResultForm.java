/*
 * Shows the entered details and the score, then sends them by HTTP GET, timed by the ticker.
 * setScore sets phase to 1, the ticker counts it up while gameState is 11, and at 10 it calls
 * submitScore. Success or Back empties the form and returns to the menu with gameState 2. Failure
 * shows a message and adds a restart command that re-arms the countdown once.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ResultForm extends Form implements CommandListener {
    
  
    private Command   restartCommand, backCommand;
    
    BasketBall owner;

    String playerName;
    int score;
    int attempts;
    /**
     * Submission runs when the ticker brings this to 10. It keeps rising afterwards, so the call
     * happens once per reset to 1.
     */
    int phase;

       
    private HttpConnection connection = null; 
    
    ResultForm(BasketBall owner)
    {
        super("Urunish");
        this.owner=owner;
                
                restartCommand = new Command("Boshidan",Command.SCREEN,1);
                backCommand = new Command("Orqaga",Command.BACK,1);
                    this.addCommand(backCommand);
                    this.setCommandListener(this);
    }
    
    public void setScore(int s,String pName){
         score=s;
         phase=1;
         attempts=0;
         playerName = pName;
         
        // These items are appended, not replaced; the success, failure and back paths empty the
        // form.
        this.append("Ism: "+pName+"\nEmail: "+owner.registrationForm.email+"\nMamlakat: "+owner.registrationForm.country+"\nAchko: "+score+"\n");
        this.append("Achko qo'shilmoqda...");
    }
    
    // percent-encodes a query parameter value
    private static String encode(String value) throws UnsupportedEncodingException
    {
        if(value==null)
            return null;
        byte[] bytes=value.getBytes("UTF-8");
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<bytes.length;i++)
        {
            int ch=bytes[i]&0xFF;
            // Letters, digits and - _ . @ pass through. Every other UTF-8 byte becomes %XX in
            // upper-case hex; for example '+' (0x2B) becomes %2B. A null value returns null, which
            // the URL concatenation writes as "null".
            if((ch>='a'&&ch<='z')||(ch>='A'&&ch<='Z')||(ch>='0'&&ch<='9')||ch=='-'||ch=='_'||ch=='.'||ch=='@')
                sb.append((char)ch);
            else
                sb.append('%').append("0123456789ABCDEF".charAt(ch>>4)).append("0123456789ABCDEF".charAt(ch&0xF));
        }
        return sb.toString();
    }
    
    public void submitScore()
    {
                try 
                {
                    // This runs on the timer thread, so ticks and repaints wait until the request
                    // finishes. Spaces in the name become underscores before encoding.
                    connection = (HttpConnection) Connector.open("http://www.scores.example/backend/scoresubmission.asp?game=CrunchTimeBasketball"+
                                "&name="+encode(playerName.replace(' ','_'))+
                                "&achko="+score+
                                "&seriyasi=N60"+
                                "&email="+encode(owner.registrationForm.email));
                    // Any status other than 200 is handled the same way as a network failure.
                    if(connection.getResponseCode()!=HttpConnection.HTTP_OK)
                        throw new IOException("HTTP "+connection.getResponseCode());
                    
                    /* clear the destination, prepare to restart */
                    while(this.size()>0)
                        this.delete(this.size()-1);

                     this.removeCommand(restartCommand);
                    owner.gameState=2;
                    owner.display.setCurrent(owner.menuCanvas);
                    
                }catch(Exception e)
                { 
                    e.printStackTrace(); 

                    // The form is emptied and then holds only the failure message, which the
                    // restart command's trim to one item keeps.
                    this.addCommand(restartCommand);
                    while(this.size()>=1) 
                        this.delete(this.size()-1);
                    attempts=0; 
                    this.append("Aloqa yo'q\n");
                } 
                finally
                {
                    try
                    {
                        if(connection!=null)
                            connection.close();
                        connection=null;
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
    }
    
    public void commandAction(Command command, Displayable displayable)
    {
        if(command==backCommand)
        {
            /* clear the destination, prepare to restart */
              while(this.size()>0)
                   this.delete(this.size()-1);

             this.removeCommand(restartCommand);
            owner.gameState=2;
            owner.display.setCurrent(owner.menuCanvas);
            attempts=0;
        }
        else
        if (command == restartCommand)
        {
            attempts++;
            // Only the first press after a failure re-arms the countdown, because the failure
            // reset attempts to 0. Later presses do nothing until the next failure.
            if(attempts==1) 
              {
                  phase=1;
                  while(this.size() > 1)
                       this.delete(this.size()-1);
                  this.append("Qo'shilmoqda...");
              }
            
        }
    }
}
