import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class RegistrationForm extends Form implements CommandListener {
    
    private Command   okCommand;
    private Command   backCommand;
    
    BasketBall owner;

    String storedData;
    String country;
    String playerName;
    String email;
    private String recievedData;
    String[] split=new String[4];
    int counter;
    int nPhase;
    
    TextField playernameField;
    TextField playeremailField;
   
    RegistrationForm(BasketBall owner)
    {
        super("Achkoni qo'shish");
        
        this.owner=owner;
                
                backCommand = new Command("OK",Command.SCREEN,1);
                okCommand = new Command("Orqaga",Command.BACK,1);
                   playernameField = new TextField("*Ismingizni kiriting:","",15,TextField.ANY);
                   playeremailField = new TextField("*Email:","",30,TextField.ANY);
                    if((owner.savedData!=null)&&(owner.savedData!=""))
                {  
                   recievedData=owner.savedData;
                   int index=0;
                   while(recievedData.indexOf("::")!=-1){
                         
                         split[index]=recievedData.substring(0,recievedData.indexOf("::"));
                         recievedData=recievedData.substring(recievedData.indexOf("::")+2);
                         index++;
                       }
                   playernameField.setString(split[0]);
                   playeremailField.setString(split[1]);
                }
                    
                    this.addCommand(backCommand);
                    this.addCommand(okCommand);
                    this.append(playernameField);
                    this.append(playeremailField);
                    this.setCommandListener(this);
                    
                    
        
    }
    
    public void commandAction(Command command, Displayable displayable)
    {
        
        if(command==backCommand)
        {
            if((playernameField.getString().length()==0)||(playeremailField.getString().length()==0))
            {
                Alert infoAlert = new Alert("");
                infoAlert.setString("Tugmani bosmang '*'");
                infoAlert.setType(AlertType.INFO);
                infoAlert.setTimeout(Alert.FOREVER);
		owner.display.setCurrent(infoAlert);
            }
            else
            {
                playerName=playernameField.getString();
                email=playeremailField.getString();
                owner.gameState=11;
                owner.resultForm.setScore(owner.gameCanvas.score,playerName);
                owner.display.setCurrent(owner.resultForm);
            }
        }
        else
        if (command == okCommand)
        {
            owner.gameState=2;
            owner.display.setCurrent(owner.menuCanvas);
            
        }
    }
}
