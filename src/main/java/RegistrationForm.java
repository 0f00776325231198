/*
 * Collects the player's name and email before a score is sent, prefilled from the saved form text.
 * OK with both fields filled stores them, sets gameState to 11 and hands the game canvas's score
 * to the result form, whose ticker countdown then submits it. Back sets gameState to 2 and shows
 * the menu.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class RegistrationForm extends Form implements CommandListener {
    
    private Command   backCommand;
    private Command   okCommand;
    
    BasketBall owner;

    String storedData;
    String country;
    String playerName;
    String email;
    private String receivedData;
    String[] fields=new String[4];
    int swapCount;
    int swapScore;
    
    TextField nameField;
    TextField emailField;
   
    RegistrationForm(BasketBall owner)
    {
        super("Achkoni qo'shish");
        
        this.owner=owner;
                
                okCommand = new Command("OK",Command.SCREEN,1);
                backCommand = new Command("Orqaga",Command.BACK,1);
                   nameField = new TextField("*Ismingizni kiriting:","",15,TextField.ANY);
                   emailField = new TextField("*Email:","",30,TextField.ANY);
                    // savedData is split on "::" into fields in order: the first piece is the
                    // name, the second the email. With "::::0::0::lv" the pieces are "", "", "0"
                    // and "0", and the trailing "lv" is dropped because no separator follows it.
                    if((owner.savedData!=null)&&(owner.savedData!=""))
                {  
                   receivedData=owner.savedData;
                   int index=0;
                   while(receivedData.indexOf("::")!=-1){
                         
                         fields[index]=receivedData.substring(0,receivedData.indexOf("::"));
                         receivedData=receivedData.substring(receivedData.indexOf("::")+2);
                         index++;
                       }
                   nameField.setString(fields[0]);
                   emailField.setString(fields[1]);
                }
                    
                    this.addCommand(okCommand);
                    this.addCommand(backCommand);
                    this.append(nameField);
                    this.append(emailField);
                    this.setCommandListener(this);
                    
                    
        
    }
    
    public void commandAction(Command command, Displayable displayable)
    {
        
        if(command==okCommand)
        {
            // Both fields are required. An empty one brings up an alert that stays until
            // dismissed, and the entered values are kept.
            if((nameField.getString().length()==0)||(emailField.getString().length()==0))
            {
                Alert infoAlert = new Alert("");
                infoAlert.setString("Tugmani bosmang '*'");
                infoAlert.setType(AlertType.INFO);
                infoAlert.setTimeout(Alert.FOREVER);
		owner.display.setCurrent(infoAlert);
            }
            else
            {
                playerName=nameField.getString();
                email=emailField.getString();
                // setScore sets phase to 1, and with gameState 11 the ticker starts counting
                // toward submission.
                owner.gameState=11;
                owner.resultForm.setScore(owner.gameCanvas.score,playerName);
                owner.display.setCurrent(owner.resultForm);
            }
        }
        else
        if (command == backCommand)
        {
            owner.gameState=2;
            owner.display.setCurrent(owner.menuCanvas);
            
        }
    }
}
