/*
 * Draws and drives the menu and front-end screens of a basketball game on a MIDP Canvas, choosing
 * what to draw from the shared static BasketBall.gameState. paint renders the current state and,
 * for several transition states, also frees or loads images, moves to another state and switches
 * the display to the menu or game canvas. keyPressed turns keys into menu movement, paging and
 * selection, and handleSelect acts on the chosen item. saveScore merges the last game's score into
 * a six-slot table, sorts it and stores it through RecordStorage. fetchHighScores and
 * parseHighScores read a remote name list over HTTP and then switch to the list screen, and a
 * state set by key handling is only drawn when paint next runs.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas2 extends Canvas
{
    /**
     * Owning MIDlet: gives screen size, fonts, sound mode, the Display and the other canvases and
     * forms this class switches between.
     */
    BasketBall midlet;
    /**
     * Appended as the "lv" suffix of the record written by saveScore; it is never assigned in this
     * class.
     */
    int level;
    /**
     * Number of pages of the text last drawn, recomputed by every drawPagedText call.
     */
    private int pageCount;


    /**
     * Loading, intro and sound images plus the two arrows come from the constructor;
     * menuBackground and selectImages come from loadMenuImages.
     */
    private Image loadingImage;
    private Image introImage;
    private Image menuBackground;
    private Image[] selectImages; 
    private Image soundImage;
    private Image arrowUpImage;
    private Image arrowDownImage;

    /**
     * One-based page of the current paged text; handleSelect resets it to 0 and drawPagedText
     * clamps it into 1..pageCount before use.
     */
    private int pageIndex;
    /**
     * Width in pixels of the red part of the loading bar; it grows by 5 per paint up to 120, which
     * still fits in a byte.
     */
    private byte loadProgress; 
    /**
     * True when the player answered yes (*) to the score prompt; saveScore then reads name and
     * email from the form's text fields instead of the stored copies.
     */
    boolean submitToWorld; 
    
    /**
     * When true, state 20 skips team selection and returns straight to the game canvas; set by
     * state 15 and cleared by starting a new game.
     */
    private boolean continueGame; 
    /**
     * Six slots, of which only the first five are shown; slot 5 receives the incoming score before
     * sorting.
     */
    String[] topNames; 
    int[] topScores;
    /**
     * Item 0 is relabelled by the transition states and its label decides what handleSelect does;
     * item 2 is the sound toggle label.
     */
    private String[] mainMenuItems;
    private String[] gameMenuItems;
    private String[] textLines;
    private int mainMenuIndex;
    private int gameMenuIndex;
    /**
     * Set to 0 whenever the display is switched to the menu canvas and to 2 whenever it is
     * switched to the game canvas.
     */
    int nextScreen;

    /**
     * Filled by parseHighScores from the HTTP reply and shown by state 255.
     */
    private int highScoreCount;
    private String[] highScoreNames;
    private String[] rawHighScores;
    private String playerName;
    private String playerEmail;
    /**
     * Whole HTTP reply text; parseHighScores consumes it entry by entry from the front.
     */
    private String responseBody;
    private String requestUrl;
    private HttpConnection connection;
    /**
     * Index of the first high-score name shown on the five-row list of state 255.
     */
    private int scrollOffset;
    /**
     * Team chosen on the selection screen, kept at 0 or 1 by LEFT and RIGHT.
     */
    private int teamIndex; 



    /**
     * Sets the default tables and menu labels, then loads the images needed before the menu; if
     * one load throws, the trace is printed and that image and the ones after it stay null.
     */
    public GameCanvas2(BasketBall midlet)
    {
        topScores = new int[] {0, 0, 0, 0, 0, 0 };
        topNames = new String[] {"A", "B", "C", "D", "E", "F" };
        mainMenuItems = new String[] {"Boshlash", "Yordam", "Ovoz BOR", "Achkolar", "Dunyo achkosi", "O\'yin haqida", "Chiqish" };
        gameMenuItems = new String[] {"Davomidan", "Yangi o'yin", "Bosh menyu", "Chiqish" };
    
    
        this.midlet = midlet;
        try
        {
            loadingImage = Image.createImage("/loading.png");
            introImage = Image.createImage("/intro.png");
            soundImage = Image.createImage("/sound.png");
            arrowUpImage = Image.createImage("/aru.png");
            arrowDownImage = Image.createImage("/ard.png");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Drops references to the large front-end images and asks for garbage collection; the arrow
     * images are kept because paged text and the score list still draw them, and loadMenuImages
     * recreates the background and selection images.
     */
    public final void releaseImages()
    {
        loadingImage = null;
        introImage = null;
        
        menuBackground = null;
        selectImages = null;

        soundImage = null;
        System.gc();
    }

    /**
     * Frees the game canvas images so the heap can hold the menu images, then loads menuBackground
     * and the three select images; the game canvas must reload its images (gameCanvas.loadImages
     * in handleSelect) before play resumes.
     */
    private void loadMenuImages()
    {
        GameCanvas gameCanvas = midlet.gameCanvas;
        try {
                gameCanvas.lightImages = null;
                gameCanvas.background = null;
                gameCanvas.powerMeter1 = null;
                gameCanvas.powerMeter2 = null;
                gameCanvas.titleBackground = null;
                gameCanvas.basketDownImage = null;
                gameCanvas.basketUpImage = null;
                gameCanvas.scoreText = null;
                gameCanvas.defenderAreaImages = null;
                gameCanvas.defenderAreaInsideImages = null;
                gameCanvas.ballImages = null;
                gameCanvas.netImages = null;
                gameCanvas.starImages = null;
                gameCanvas.standImages = null;
                gameCanvas.shootUpperImages = null;
                gameCanvas.shootLowerImages = null;
                gameCanvas.dunkImages = null;
                gameCanvas.moveLeftImages = null;
                gameCanvas.moveUpImages = null;
                gameCanvas.digitImages = null;
                gameCanvas.quarterImages = null;
                gameCanvas.scoreText = null;
                gameCanvas.bannerImages = null;
                System.gc();
        } catch(Exception ex){
            System.out.println("Error in image loading"  + ex);
        }

        // The game canvas is marked paused while the menus are shown.
        gameCanvas.paused = true;
        
        try
        {   
            menuBackground = Image.createImage("/menubg.png");
            // Files select0.png to select2.png: two team highlights and one overlay drawn by the
            // team selection screen.
            selectImages = new Image[3]; 
             for (int i=0; i<selectImages.length; i++){
                 selectImages[i] = Image.createImage("/select" + i + ".png");
            } 
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the screen for BasketBall.gameState; states 15 to 19, 7778, 9999 and 11112 are
     * transitions that do their work inside this call and leave a new state to be drawn on the
     * next paint.
     */
    public final void paint(Graphics g)
    {
        g.setFont(midlet.titleFont);
        switch(BasketBall.gameState) {
            
        // Loading screen: a 120-pixel bar centred near the bottom fills by 5 pixels per paint, so
        // after 24 paints the state moves to 101, the sound question.
        case 0: /* loading image */
        
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
            g.drawImage(loadingImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(255, 255, 255);
            g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
            g.setColor(255, 0, 0);
            // The red fill is as wide as loadProgress, drawn over the white track and under the
            // black outline.
            g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, loadProgress, 10);
            g.setColor(0, 0, 0);
            g.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
            loadProgress += 5;
                       
            if(loadProgress >= 120)
            {
             
                loadProgress = 0;
                BasketBall.gameState = 101;
            }
            return;
            
              
        // Intro picture stays until a select key moves to state 11112.
        case 1: /* intro image */
        	g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            return;

        // Main menu rows are 25 pixels tall from y = 90, so seven items cover y 90 to 265; the
        // selected row is drawn with smallFont, the others with bigFont.
        case 2: /* main menu */
        	g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            for(int i = 0; i < mainMenuItems.length; i++)
            {
                g.setColor(0, 0, 0);
                g.fillRect(30, 90 + i * 25, midlet.screenWidth - 60, 25);                
                if (i != mainMenuIndex){
                    midlet.bigFont.drawText(g, mainMenuItems[i], midlet.screenWidth / 2, 90 + i * 25 + 6, Graphics.TOP | Graphics.HCENTER);                	
                }else midlet.smallFont.drawText(g, mainMenuItems[i], midlet.screenWidth / 2, 90 + i * 25 + 6, Graphics.TOP | Graphics.HCENTER);
            }
         return;
         
        // Background only; FIRE in keyPressed moves from here to the score prompt, state 13.
        case 9: 
        	g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        return;
         

        // Nine lines at nine per page give one page, so drawPagedText draws no arrows.
        case 10:
        	g.setColor(0, 0, 0);
            g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            textLines = new String[] {
            		"Siz hozir", "to'plagan achkongizni", 
            		"dunyo achkosiga","qo'shishni xohlaysizmi?","","","","",""
                                  };
            drawPagedText(g, textLines, midlet.screenWidth / 2, 80, 9, 12);
            midlet.bigFont.drawText(g, "Ha(*)", 5, midlet.screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
            midlet.bigFont.drawText(g, "Yo'q(#)", midlet.screenWidth - 5, midlet.screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
        return;

        // Same prompt as state 10 but lower and with 18-pixel spacing; * saves the score through
        // the text fields, # saves with the stored name and returns to the main menu.
        case 13:
        	g.setColor(0, 0, 0);
            g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            textLines = new String[] {
            		"Siz hozir", "to'plagan achkongizni", 
            		"dunyo achkosiga","qo'shishni xohlaysizmi?","","","","",""
                                  };
            drawPagedText(g, textLines, midlet.screenWidth / 2, 100, 9, 18);
            midlet.bigFont.drawText(g, "Ha(*)", 5, midlet.screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
            midlet.bigFont.drawText(g, "Yo'q(#)", midlet.screenWidth - 5, midlet.screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
        return;

       // Returning from a paused game: menu images are loaded, item 0 becomes "Davomidan",
       // continueGame is set and the game menu (state 100) is shown on the menu canvas.
       case 15:
            drawLoadingScreen(g);
            loadMenuImages();
            mainMenuItems[0] = "Davomidan";
            continueGame = true;
            gameMenuIndex = 0;
            BasketBall.gameState = 100;
            nextScreen = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        return;
 
        // States 16, 18 and 19 differ only in the label of item 0; each frees images, loads menu
        // images and ends on the score prompt, state 13.
        case 16:
            drawLoadingScreen(g);
            releaseImages();
            loadMenuImages();
            mainMenuItems[0] = "Boshidan";
            BasketBall.gameState = 13;
            nextScreen = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        return;

        // Here the loading text is drawn after the image swap, and the next state is 9, the
        // background screen.
        case 17:
            releaseImages();
            loadMenuImages();
            drawLoadingScreen(g);
            mainMenuItems[0] = "Boshidan";
            nextScreen = 0;
            BasketBall.gameState = 9;
            midlet.display.setCurrent(midlet.menuCanvas);
        return;
 
        case 18:
            drawLoadingScreen(g);
            releaseImages();
            loadMenuImages();
            mainMenuItems[0] = "Davomidan";
            nextScreen = 0;
            BasketBall.gameState = 13;
            midlet.display.setCurrent(midlet.menuCanvas);
        return;
 
        case 19:
            drawLoadingScreen(g);
            releaseImages();
            loadMenuImages();
            mainMenuItems[0] = "Boshidan";
            nextScreen = 0;
            BasketBall.gameState = 13;
            midlet.display.setCurrent(midlet.menuCanvas);
        return;
        
        // Team selection: teamIndex picks where the two highlight images go; the coordinates are
        // fixed pixels, not scaled to the screen size.
        case 20:
            if(!continueGame)
            {
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                switch(this.teamIndex) {
                case 0:   
                    g.drawImage(selectImages[0], 24, 237, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(selectImages[1], 40, 79, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:   
                    g.drawImage(selectImages[0], 131, 237, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(selectImages[1], 148, 78, Graphics.TOP | Graphics.LEFT);
                    break;
                }
                g.drawImage(selectImages[2], 42, 80, Graphics.TOP | Graphics.LEFT);  
                g.setColor(0, 0, 0);
                g.fillRect(0, 290, 250, 30);
                midlet.bigFont.drawText(g, "Birini tanlang!", midlet.screenWidth / 2,
                        298, Graphics.TOP | Graphics.HCENTER);
            } else {
                // A resumed game skips selection and hands the display back to the game canvas.
                nextScreen = 2;
                midlet.display.setCurrent(midlet.gameCanvas);                
            }
            return;
            
        // Help text: 16 lines at 8 per page give 2 pages, moved through with UP and DOWN.
        case 21:
       	    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, mainMenuItems[1], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
            textLines = new String[] {
            		"Bu o'yinni o'ynash uchun", "quyidagi tugmalar", 
            		"ishtirok etadi.","2-oldinga,8-orqaga,","4-chapga,6-o'ngga va", 
            		"5-tugmasi yordamida","halqaga to'pni otasiz.","To'pni otishdan oldin",
            		"zaldagi halqaga kiring va", "5-tugmasini bosib turing.",
                    "Belgilangan joyigacha","Sizga bu o'yinda omad",
                    "tilayman.Marhamat o'ynab","lazzat oling.","",""
                                  };
            drawPagedText(g, textLines, midlet.screenWidth / 2, 120, 8, 17);
        return;  
        
        // Game menu rows are 25 pixels tall and 30 apart from y = 100; selection is shown by
        // switching font as in the main menu.
        case 100:
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            for(int i = 0; i < gameMenuItems.length; i++)
            {
                g.setColor(0, 0, 0);
                g.fillRect(30, 100 + i * 30, midlet.screenWidth - 60, 25);                
                if (i != gameMenuIndex){
                    midlet.bigFont.drawText(g, gameMenuItems[i], midlet.screenWidth / 2, 100 + i * 30 + 6, Graphics.TOP | Graphics.HCENTER);                  
                }else midlet.smallFont.drawText(g, gameMenuItems[i], midlet.screenWidth / 2, 100 + i * 30 + 6, Graphics.TOP | Graphics.HCENTER);
            }
        return;
         
        // Sound question: * or FIRE goes on to the intro with sound unchanged, # switches sound
        // off first.
        case 101: 
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
            g.drawImage(soundImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0, 0, 0);
            g.fillRect(0, midlet.screenHeight - 20, midlet.screenWidth, 20);
            midlet.bigFont.drawText(g, "Ha(*)", 5 , midlet.screenHeight - 19, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, "Yo'q(#)", midlet.screenWidth - 5, midlet.screenHeight - 19, Graphics.TOP | Graphics.RIGHT);
        return; 

        // Score table: rank and score of the first five slots, rows 25 pixels apart from y = 150;
        // names are not drawn.
        case 23:
       	    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, mainMenuItems[3], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
            int dy = 150;
            midlet.bigFont.drawText(g, "5 TALIK", 40, 120, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, "ACHKO", 120, 120, Graphics.TOP | Graphics.LEFT);
            for(int i = 0; i < topScores.length-1; i++)
            {
                midlet.bigFont.drawText(g, (i+1)+ "", 40 , dy + 3, Graphics.TOP | Graphics.LEFT);
                midlet.bigFont.drawText(g, topScores[i] + "", 120, dy + 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.drawLine(15, dy - 3, midlet.screenWidth - 15, dy - 3);
                
                dy += 25;
            }
        return;           

        // Six lines at ten per page fit one page; * fetches the remote list, # returns to the main
        // menu.
        case 24:
        	g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, mainMenuItems[4], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
            textLines = new String[] {
            		"Dunyo achkosini bilish.", "Dunyo achkosi", 
            		"", "", "", ""
                    };
            drawPagedText(g, textLines, midlet.screenWidth / 2, 130, 10, 17);
            midlet.bigFont.drawText(g, "Davom etish(*)", 5 , midlet.screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
            midlet.bigFont.drawText(g, "Orqaga(#)", midlet.screenWidth - 5, midlet.screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
        return;
         
        // Ten lines at ten per page, so a single page with no arrows.
        case 25:
        	g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, mainMenuItems[5], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
            textLines = new String[] {
            		"Bu o'yinni versiyasi 1.0.2", "By Sardor", 
            		"Bu o'yin mobigames.example", "saytida tarjima qilindi.","","","","Kuting","",""
                    };
            drawPagedText(g, textLines, midlet.screenWidth / 2, 120, 10, 16);
        return;

        // Exit item: the MIDlet is destroyed from inside paint.
        case 26: 
            midlet.destroyApp(false);
            midlet.notifyDestroyed();
            return;

        // Shows up to five names from scrollOffset on; with 8 names the offset runs 0 to 3, the up
        // arrow shows when it is above 0 and the down arrow while it is below 3.
        case 255:
        	g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            midlet.bigFont.drawText(g, mainMenuItems[4], midlet.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
            int y = 125;
            g.setColor(255, 255, 255);
            for(int i = 0; i < 5 && i + scrollOffset < highScoreCount; i++)
            {
                midlet.bigFont.drawText(g, highScoreNames[i + scrollOffset] + "", midlet.screenWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 255, 255);
                g.drawLine(10, y - 2 + 25, midlet.screenWidth - 10, y - 2 + 25);
                y += 25;
            }

            if(scrollOffset > 0)
                g.drawImage(arrowUpImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            if(scrollOffset < highScoreCount - 5)
                g.drawImage(arrowDownImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        return;
        
	    // Background only; selecting here moves to the score prompt, state 13.
	    case 910:
	    	g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        return;
       
        // Loading text shown while the game canvas reloads its images.
        case 999:
        	drawLoadingScreen(g);
        return;

       // Starts a new game: the game canvas is unpaused, set to level 1 and state 20, and made
       // current.
       case 7778:
            g.setColor(0, 0, 0);
        	g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
        	g.setColor(255, 255, 255);
            g.drawString("KUTIB TURING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
            midlet.gameCanvas.paused = false;
            midlet.gameCanvas.level = 1;
            midlet.gameCanvas.state = 20;
            nextScreen = 2;
            midlet.display.setCurrent(midlet.gameCanvas);
            break;

       // Like state 17 but ends on state 910.
       case 9999:
            drawLoadingScreen(g);
            releaseImages();
            loadMenuImages();
            mainMenuItems[0] = "Boshidan";
            nextScreen = 0;
            BasketBall.gameState = 910;
            midlet.display.setCurrent(midlet.menuCanvas);
        return;
        
       // After the intro: front-end images are freed, menu images loaded and the main menu set;
       // nothing is drawn in this call.
       case 11112:
            loadProgress = 0;
            releaseImages();
            loadMenuImages();           
            BasketBall.gameState = 2;
        return;
    }      
    }

    /**
     * Handles movement and select through game actions, and the soft keys, '*' and '#' through raw
     * key codes in the default branch.
     */
    public final void keyPressed(int k)
    {
        switch(this.getGameAction(k)){

        case Canvas.UP:
        case Canvas.KEY_NUM2:
            if(BasketBall.gameState == 2) {
                // Moving up from item 0 wraps to the last item: with seven items, index 0 becomes
                // 0 + 6 = 6.
                mainMenuIndex = mainMenuIndex>0?
                    	mainMenuIndex-1:mainMenuIndex+(mainMenuItems.length-1);
              return;  
            } else if(BasketBall.gameState == 100) {
                gameMenuIndex = gameMenuIndex>0?gameMenuIndex-1:gameMenuIndex+(gameMenuItems.length-1);
              return;  
            }
       	    
            else if(BasketBall.gameState == 255) {
                // At offset 0 nothing changes and the key falls through to break.
                if(scrollOffset > 0) {
                  scrollOffset--;
                  return;  
                }
            } else if(BasketBall.gameState == 210 || BasketBall.gameState == 21 || BasketBall.gameState == 212 ||
                    BasketBall.gameState == 213 || BasketBall.gameState == 214)
            {
            	// May go below 1; drawPagedText clamps it on the next draw.
            	pageIndex--;
                return;  
            }
            break;
        case Canvas.RIGHT:
        case Canvas.KEY_NUM6:
            // RIGHT cycles teamIndex 0 to 1 and 1 back to 0.
            if(BasketBall.gameState == 20) {
                if(this.teamIndex<1){
                	this.teamIndex++;
                	return;
                } else{ 
                	this.teamIndex=0;
            		return;
                }
            }
            break;
        
        case Canvas.LEFT:
        case Canvas.KEY_NUM4:
            // LEFT cycles teamIndex 1 to 0 and 0 back to 1.
            if(BasketBall.gameState == 20) {
                if(this.teamIndex>0){
                	this.teamIndex--;
                	return;
                } else {
                	this.teamIndex=1;
                	return;
                }
            }
            break;
        case Canvas.DOWN:
        case Canvas.KEY_NUM8:
            if(BasketBall.gameState == 2) {
                // Moving down from the last item wraps to 0.
                mainMenuIndex = (mainMenuIndex>=mainMenuItems.length-1?0:mainMenuIndex+1);
                return;
            } else if(BasketBall.gameState == 100) {
                gameMenuIndex = (gameMenuIndex>=gameMenuItems.length-1?0:gameMenuIndex+1);
                return;
            }
            
            else if(BasketBall.gameState == 255) {
                // Scrolls only while more than five names remain from the current offset.
                if(scrollOffset < highScoreCount - 5) {
                    scrollOffset++;
                    return;
                }
            } else if(BasketBall.gameState == 210 || BasketBall.gameState == 21 || BasketBall.gameState == 212 || 
                    BasketBall.gameState == 213 || BasketBall.gameState == 214)
            {
            	// May exceed pageCount; drawPagedText clamps it on the next draw.
            	pageIndex++;
                return;
            }
            break;
        case Canvas.FIRE:
        case Canvas.KEY_NUM5:
            // Prompt states 7, 9, 10, 11 and 13 are not selected by FIRE; they wait for the soft
            // keys, except state 9, which FIRE moves to the prompt.
            if(BasketBall.gameState != 10 && BasketBall.gameState != 7 &&
            		BasketBall.gameState != 13 && BasketBall.gameState != 11 && BasketBall.gameState != 9)
                handleSelect();
            else
            if(BasketBall.gameState == 9){
        	    BasketBall.gameState = 13;         
            	midlet.display.setCurrent(midlet.menuCanvas);
            }
        return;
        default:
        
        // Left soft key or '*': yes on the prompts, select elsewhere.
        if(k == -21 || k == '*' || k == 21 || k == -6)
        {
            // State 11 goes to the result form; state 13 stores the score using the typed name and
            // email, then shows the registration form.
            if (BasketBall.gameState==11){
            	this.submitToWorld = true;
            	midlet.display.setCurrent(midlet.resultForm);
            } else
            if(BasketBall.gameState==13){
            	this.submitToWorld = true;
            	saveScore();
            	midlet.display.setCurrent(midlet.registrationForm);
            }
            // State 13 is still current after the branch above, so handleSelect is not also run
            // for it.
            if(BasketBall.gameState != 10 && BasketBall.gameState != 7 &&
                    BasketBall.gameState != 13 && BasketBall.gameState != 11)
            handleSelect();
        }
        // Right soft key or '#': back or no.
        if(k == -22 || k == '#' || k == 22 || k == -7)
        {
            if(BasketBall.gameState == 24)
            {
                BasketBall.gameState = 2;
                return;
            }

            else if(BasketBall.gameState == 13)
            {
                this.submitToWorld = false;
                // No to world submission still stores the score locally, using the previously
                // stored name and email.
                saveScore();
                BasketBall.gameState = 2;
                midlet.display.setCurrent(midlet.menuCanvas);
                return;
            }
            
            else if(BasketBall.gameState == 101)
            {
                // No to sound: the menu label and soundMode switch to silent before the intro.
                mainMenuItems[2]="Ovoz YO\'Q";                	
                midlet.soundMode=1;
                BasketBall.gameState = 1;                
            } 
        }
        }
    }
    
    /**
     * Puts the last game's score in slot 5 and sorts it into the table; a score below all five
     * shown entries returns early, while one equal to any of them is kept.
     */
    private void saveScore()
    {
        // Example: table 50, 40, 30, 20, 10 and score 5 returns below; score 25 continues.
        topScores[5] = midlet.gameCanvas.score;
       if (midlet.gameCanvas.score < topScores[0] && midlet.gameCanvas.score < topScores[1] && midlet.gameCanvas.score < topScores[2] && midlet.gameCanvas.score < topScores[3] && midlet.gameCanvas.score < topScores[4]
		 ) {
        	 return;
        }else 
        {
        	topScores[5] = midlet.gameCanvas.score;
        	// The name used is the form's playerName as it stands before the fields are read
        	// below.
        	topNames[5] = midlet.registrationForm.playerName;

        	
            RegistrationForm form = midlet.registrationForm; 
           
            // Yes copies the typed text into both the live values and the stored fields; no reuses
            // the stored fields.
            if(submitToWorld)
            {
                form.playerName = form.nameField.getString();
                form.email = form.emailField.getString();
                form.fields[0] = form.nameField.getString();
                form.fields[1] = form.emailField.getString();
            }
            else
            {
                form.playerName = form.fields[0];
                form.email = form.fields[1];
            }

            // bubble sort of the table, highest score first
            for (int i2 = 0; i2 < topScores.length; i2++)
            {
                // Form fields serve as the swap temporaries and the swap counter; a pass with no
                // swap ends the sort. Example: 50, 40, 30, 20, 10, 25 needs two swaps moving 25 up
                // to slot 3, and the third pass finds nothing.
                form.swapCount = 0;
                for (int j = 0; j < topScores.length - i2 - 1; j++) {
                    if (topScores[j] < topScores[j + 1])
                    {
                        form.swapScore = topScores[j];
                        form.country = topNames[j];
                        topScores[j] = topScores[j + 1];
                        topNames[j] = topNames[j + 1];
                        topScores[j + 1] = form.swapScore;
                        topNames[j + 1] = form.country;  form.swapCount++;
                    }
                }
                if (form.swapCount == 0)
                    break;
            }
           
            
            // Each of the six name/score pairs uses its own pair of separator characters, so every
            // separator appears once per record.
            form.storedData ="" + topNames[0] + "@" + topScores[0] + 
            		"/" + topNames[1] + "*" +topScores[1] +
            		"~" +	topNames[2] +  "^" + topScores[2] +
            		"(" +	topNames[3] +  ")" + topScores[3] +
            		"!" +	topNames[4] +  "#" + topScores[4] +
            		"%" +	topNames[5] +  "&" + topScores[5] ;
            
            // Name, email, the literal text "null" and the level are joined by "::" and added
            // after a "$".
            form.owner.savedData = form.playerName+"::"+form.email+"::"+null+"::lv"+level ;
            form.storedData=form.storedData+"$"+form.owner.savedData;

            RecordStorage.saveData(form.storedData);
            
            return;
       
        }
    }

    /**
     * Acts on select for the current state: the listed info screens (help, scores, about, the
     * paged states and the name list) just return to the main menu; every path then resets
     * scrollOffset and pageIndex to 0.
     */
    private void handleSelect()
    {
        if(BasketBall.gameState != 23 && BasketBall.gameState != 21 && 
        		BasketBall.gameState != 25 && BasketBall.gameState != 211 &&
        		BasketBall.gameState != 212 && BasketBall.gameState != 213 &&
        		BasketBall.gameState != 214 && BasketBall.gameState != 255) 
        {
            	 if(BasketBall.gameState == 101)
                 {
                     BasketBall.gameState = 1;
                 }
              else  if(BasketBall.gameState == 1)
                {
                    BasketBall.gameState = 11112;
                }
                else if(BasketBall.gameState == 20) {
                    // The chosen team is handed to the game canvas before state 7778 starts the
                    // game.
                    switch(this.teamIndex) {
                        case 0:   
                            midlet.gameCanvas.team =0;
                            break;
                        case 1:   
                            midlet.gameCanvas.team =1;
                            break;
                     }
                      BasketBall.gameState = 7778;
                } else
                if(BasketBall.gameState == 2)
                {
                    // Items other than 0 and 2 map to state index + 20: 1 to help (21), 3 to
                    // scores (23), 4 to world scores (24), 5 to about (25) and 6 to exit (26).
                    if(mainMenuIndex > 0)
                    {
                        if(mainMenuIndex == 2)
                        {
                            // Item 2 toggles between its two labels, with soundMode 1 for "Ovoz
                            // YO'Q" and 0 for "Ovoz BOR".
                            if(mainMenuItems[2].equals("Ovoz BOR"))
                            {
                            	mainMenuItems[2]="Ovoz YO\'Q";                	
                                midlet.soundMode=1;
                            } else if(mainMenuItems[2].equals("Ovoz YO\'Q"))
                            {
                            	mainMenuItems[2]="Ovoz BOR";
                            	midlet.soundMode=0;
                            }
                        }
                        else
                            BasketBall.gameState = mainMenuIndex + 20;
                    } 
                    else  {
               	        // Item 0 acts by its current label: "Boshidan" clears continueGame and
               	        // opens team selection, "Boshlash" opens it with continueGame untouched,
               	        // and "Davomidan" reloads game images and resumes through loading state
               	        // 999.
               	        if(mainMenuItems[0].equals("Boshidan")) {  
                            continueGame = false;
                            BasketBall.gameState = 20;
                            midlet.display.setCurrent(midlet.menuCanvas);
                        }
                        if(mainMenuItems[0].equals("Boshlash")) {  
                            BasketBall.gameState = 20;
                            midlet.display.setCurrent(midlet.menuCanvas);
                        }
                        if(mainMenuItems[0].equals("Davomidan")) {
                            BasketBall.gameState = 999;
                            midlet.gameCanvas.loadImages();
                            nextScreen = 2;
                            midlet.display.setCurrent(midlet.gameCanvas);
                        }                        
                    } 
                }
                else if(BasketBall.gameState == 24)
                {
                    // States 24 and 240 both start the remote list download.
                    fetchHighScores();
                }
                else if(BasketBall.gameState == 240)
                {
                  fetchHighScores();
                }
                else if(BasketBall.gameState == 100){
                	// Game menu: 0 resumes the game, 1 starts a new one through team selection, 2
                	// returns to the main menu, 3 exits.
                	switch(gameMenuIndex) { 
                	case 0 :
                		midlet.gameCanvas.loadImages();
                		nextScreen = 2;
                		midlet.display.setCurrent(midlet.gameCanvas);
                		break;
                	case 1:
                        continueGame = false;
                        BasketBall.gameState = 20;
                        midlet.display.setCurrent(midlet.menuCanvas);
                        break;
                	case 2:
                		BasketBall.gameState = 2;
                        midlet.display.setCurrent(midlet.menuCanvas);
                		break;
                	case 3:
                		BasketBall.gameState = 26; 
                		break;
                	}
                }
                else if(BasketBall.gameState == 910){
        	        BasketBall.gameState = 13;         
                	midlet.display.setCurrent(midlet.menuCanvas);
                }
         }
        else
        {
            BasketBall.gameState = 2;
        }
        
        scrollOffset = 0;
        pageIndex = 0;
    }
    
    /**
     * Black screen with the white "KUTIB TURING..." text centred just above the middle.
     */
    private void drawLoadingScreen(Graphics g)
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
        g.setColor(255, 255, 255);
        g.drawString("KUTIB TURING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
    }
      
    /**
     * Draws one page of lines, numLines per page, centred on cx from y0 with lh pixels between
     * lines, and sets the page arrows.
     */
    private void drawPagedText(Graphics g,String[] lines, int cx, int y0, int numLines, int lh){
    	
        // pageCount rounds up: 16 lines at 8 per page give 2, 6 lines at 10 per page give 1.
        if (lines.length % numLines == 0) {
     	   pageCount = lines.length / numLines;
        } else{
     	   pageCount = (lines.length / numLines) + 1;
        }
        
        // range check        
        if (pageIndex < 1) {
     	   // A pageIndex of 0, as left by handleSelect, becomes page 1 here.
     	   pageIndex = 1;
        }        
        if (pageIndex > pageCount) {
     	   pageIndex = pageCount;
        }
        

        // draw the lines of the current page
        for (int i = (pageIndex * numLines - numLines); 
         i < (pageIndex * numLines); i++) {
            // Row on the page is i minus the first index of the page. Example: help page 2 draws
            // indexes 8 to 15 at y = 120 + row * 17.
            midlet.bigFont.drawText(g, lines[i], cx, y0 
            		+ ((i - pageIndex * numLines + numLines) * lh) , 
                         Graphics.TOP | Graphics.HCENTER);
            
            // check for last line
            if (i == lines.length - 1) {
         	   // Jumping past the end stops the loop after the last line, so a short final page
         	   // does not index beyond the array.
         	   i = 100;    // force an end               
            }
        }
        
        // first page: only the next-page arrow
        if (pageIndex == 1 && pageCount != 1) 
        {
        	// First of several pages shows only the down arrow, the last only the up arrow, a
        	// middle page both, and a single page none.
        	g.drawImage(arrowDownImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
        // last page: only the previous-page arrow
        else if (pageIndex == pageCount && pageCount != 1) 
        {
        	g.drawImage(arrowUpImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        else if (pageCount > 1) 
        {
        	g.drawImage(arrowUpImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        	g.drawImage(arrowDownImage, midlet.screenWidth / 2, midlet.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    
    
    
    /*
     * Dunyo achkosi
     */
    private void fetchHighScores()
    {
    	// Fetches the remote name list with a GET request carrying the stored name and email,
    	// reads the whole reply and parses it; any exception sends the state back to the main
    	// menu.
    	InputStream input = null;
    	try
        {
            // Uses the stored form name when set, otherwise an empty string; the email below is
            // chosen the same way.
            if(midlet.registrationForm.fields[0] != null && 
            		midlet.registrationForm.fields[0] != "")
            	playerName = midlet.registrationForm.fields[0];
            else
            playerName = "";

            if(midlet.registrationForm.fields[1] != null &&
            		midlet.registrationForm.fields[1] != "")
            	playerEmail = midlet.registrationForm.fields[1];
            else
            playerEmail = "";

            responseBody="";
            requestUrl="http://www.scores.example/backend/globalhighscore1.asp?game=CrunchTimeBasketball&name=" + playerName + "&email=" + playerEmail;
            connection = (HttpConnection)Connector.open(requestUrl);
            input = connection.openInputStream();
            connection.getLength();
            connection.getResponseCode();
            int ch;
            while((ch = input.read()) != -1)
            {
            	// Each byte read becomes one char of the reply string.
            	responseBody=responseBody+(char)ch;
            }
            System.out.println(responseBody);
            parseHighScores();
        }
        catch(Exception ex)
        {
            BasketBall.gameState = 2;
            ex.printStackTrace();
        }
        finally
        {
            // Closes the stream and connection and drops the connection reference whether or not
            // the read succeeded.
            try
            {
                if(input != null)
                    input.close();
                connection.close();
                connection = null;
                System.gc();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the entry count from the text after the first '{', then takes entries separated by
     * "~~" from the front of responseBody. Example: "Ann~~Bob~~{2" gives count 2 and names Ann and
     * Bob.
     */
    private void parseHighScores()
    {
        try
        {
        	/* extract the highscore count */
        	highScoreCount = Integer.parseInt(responseBody.substring(responseBody.indexOf('{') + 1, responseBody.length()));
            rawHighScores = new String[highScoreCount];
            highScoreNames = new String[highScoreCount];
            int i = 0;

            /* process the highscores one at a time */
            while(responseBody.indexOf("~~") != -1)
            {
                // Raw entry is everything before the next "~~".
                rawHighScores[i] = responseBody.substring(0, responseBody.indexOf("~~"));

                /* decode unicode escape sequences */
                StringBuffer holder = new StringBuffer();
                int firstIndex = -2;
                int lastIndex = 0;
                String temp;
                lastIndex = rawHighScores[i].indexOf("\\u", 0);

                while(firstIndex != lastIndex)
                {
                    if(lastIndex == -1)
                    {
                        holder.append(rawHighScores[i]);
                        break;
                    }

                    if(firstIndex < 0)
                        firstIndex = 0;
                    // An escape at the very start gives an empty first chunk, so the end moves to
                    // the next escape; with none it stays 0 for one empty pass, after which the
                    // whole entry is decoded.
                    if(lastIndex == 0)
                    {
                        lastIndex = rawHighScores[i].indexOf("\\u", firstIndex + 2);
                    }
                    
                    if(lastIndex == -1)
                        lastIndex = 0;
                    temp = rawHighScores[i].substring(firstIndex, lastIndex);
                    
                    if(temp.indexOf("\\u") >= 0)
                    {
                        String characterString = temp.substring(2, 6);
                        String rest = temp.substring(6, temp.length());
                        char character = (char)Integer.parseInt(characterString, 16);
                      holder.append(character);
                      holder.append(rest);                            
                    }
                    else
                    {
                        holder.append(temp);
                    }

                    firstIndex = lastIndex;
                    lastIndex = rawHighScores[i].indexOf("\\u", firstIndex + 2);
                    if(lastIndex == -1)
                        lastIndex = rawHighScores[i].length();
                }
                highScoreNames[i] = holder.toString();
                /* remove the first high score */
                responseBody = responseBody.substring(responseBody.indexOf("~~") + 2);

                // i stops at the last slot; in the "Ann~~Bob~~{2" example it reaches 1 while Ann
                // is read, so the list state is set then and again after Bob.
                if(i<highScoreCount-1) {
                	i++;   
                }
                /* show the list once the last entry is reached */
                if(i == highScoreCount - 1) {
                    BasketBall.gameState = 255;
                    midlet.display.setCurrent(midlet.menuCanvas);
                }
            }
        }
        catch(Exception ex)
        {
            // A bad count or entry sends the state back to the main menu.
            BasketBall.gameState = 2;
            ex.printStackTrace();
        }
    }
}
