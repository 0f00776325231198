/*
 * Runs a basketball shooting game on a MIDP Canvas. paint both advances and draws one frame, while
 * keyPressed and keyReleased mostly set fields for later paints to act on. The state field routes
 * paint: 0 is live play, 20 resets the match fields, and 15 skips that reset; both 15 and 20 then
 * reload the gameplay images and return to 0. State 200 swaps in the statistics images and moves
 * to 2, and 4 hands control back to game.menuCanvas. During play each paint ticks the shot clock,
 * draws a flipped floor reflection, the court, crowd flashes, a wandering defender area and the
 * HUD, and then calls drawPlayer, which steps the movement, jump-shot and dunk state machines and
 * settles scoring. Whether a shot counts, and its value, depends on whether the player's feet were
 * inside the defender area, which is tested only while no shot is running.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds the whole game as fields shared by paint, the key handlers and the private draw helpers.
 * The only repaint request here comes from a pause toggle, so the game advances only as often as
 * paint is called from elsewhere.
 */
final class GameCanvas extends Canvas {

    /**
     * Set once in the constructor. It supplies the screen size, menuCanvas, bigFont, display,
     * soundMode, player and the static gameState that paint and the key handlers use.
     */
    private BasketBall game;            // Owning game object
    /**
     * Copied from game once in the constructor. The player, defender and crowd bounds are all
     * computed from these copies, while the text in paint centres on game.screenWidth directly.
     */
    private int screenWidth;            // Screen width
    private int screenHeight;           // Screen height
    /**
     * Running total for the current match: each made shot or dunk adds to it and then copies it
     * into score, which is the value the HUD and the statistics screen draw.
     */
    private int points = 0;
    int score = 0;
    /**
     * Incremented once per gameplay paint and wrapped from 10000 back to 1. Its multiples of 10
     * pace the shot clock, and its multiples of 35 re-roll the defender's direction and speed.
     */
    private int frameCounter = 0;
    /**
     * Incremented once per gameplay paint and wrapped from 1000 back to 0; state 20 clears it.
     */
    private int tickCounter = 0;
    /**
     * Quarter number, read as level - 1 to index the four-entry quarter, banner and defender-area
     * arrays, so it has to stay between 1 and 4 while state is 0. The shot clock raises it by one
     * at the end of each of the first three quarters.
     */
    int level;
    /**
     * Screen selector read by paint and the key handlers: 0 play, 2 statistics, 4 leave to menu,
     * 15 and 20 reload images, 200 load statistics images. The key handlers also react to 1, where
     * left and right cycle menuSelection.
     */
    int state;
    /**
     * Counts down from 60 while phase is 1. At 0 the quarter ends, and drawHud only draws values
     * from 0 to 99.
     */
    private int shotClock = 0;
    /**
     * Sub-state of play. 0 shows the quarter banner until FIRE, 1 is live play with the clock
     * running, and 4 shows the final banner until FIRE moves state to 200.
     */
    private int phase;
    /**
     * Cycles through 0, 1 and 2 with left and right while state is 1, wrapping at both ends.
     */
    private int menuSelection = 0;
    /**
     * When true, paint draws only the pause strip, and the direction and FIRE handlers ignore
     * keys. The pause key and loadImages are the only code that clears it.
     */
    boolean paused;

    // Images
    Image background;
    /**
     * The two court images are drawn at y 98 and 116 after the floor reflection, so they cover
     * whatever part of the reflection they overlap.
     */
    private Image courtLayer1;
    private Image courtLayer2;
    /**
     * Index 1 is drawn where the ball sits at the player's feet line or at its lowest drop point;
     * index 0 is used everywhere else.
     */
    Image ballImages[];
    /**
     * Index 0 is the resting net. A made jump shot steps through indexes 0 to 3 during its first
     * four result frames, and the dunk close-up uses 1 and 2.
     */
    Image netImages[];
    /**
     * Index 0 is the standing body, drawn last; index 1 or 2 is drawn first at a small offset
     * chosen by animFrame, and the body covers it.
     */
    Image standImages[];
    /**
     * Frames for the middle jump shot, playerAction 12. Variant 0 of the dunk also reuses index 0
     * for its landing.
     */
    Image shootUpperImages[];
    /**
     * Frames for the side jump shots: drawn as is for playerAction 14 and mirrored for 16.
     */
    Image shootLowerImages[];
    /**
     * Index 0 is the shared take-off frame. Dunk variant 0 then uses 9 to 13 and variant 1 uses 1
     * to 8, so all fourteen entries are read.
     */
    Image dunkImages[];
    /**
     * Serves both directions, since right movement mirrors these frames. Half the width of frame 1
     * also sets the left and right limits for the player and the defender.
     */
    Image moveLeftImages[];
    /**
     * Eight frames shared by up and down dribbling, indexed by dribbleFrame.
     */
    Image moveUpImages[];
    /**
     * One outline per quarter, drawn centred on the defender. The image size for the current level
     * is also the hit box for the overlap test in paint.
     */
    Image defenderAreaImages[];
    /**
     * Drawn instead of the matching defenderAreaImages entry while inDefenderArea is 1.
     */
    Image defenderAreaInsideImages[];
    /**
     * Static meter back. Its width centres the whole meter on playerX, and the hit tests in
     * keyReleased subtract the same half-width from both sides, so it cancels out.
     */
    Image powerMeter1;
    /**
     * Sliding meter marker, drawn meterOffset pixels to the right of its start each paint while
     * shotPhase is 0.
     */
    Image powerMeter2;
    /**
     * Full-screen backdrop for dunk phases 7 to 13. It is drawn at a random y between -80 and -1
     * from phase 8 on, which shakes it.
     */
    Image titleBackground;
    Image basketDownImage;
    Image basketUpImage;
    /**
     * Dunk phases 8 to 11 draw entries 0 to 3 in order, one per phase.
     */
    Image starImages[];
    /**
     * Entries 0 to 9 are drawn for the digit of the same value, and entry 10 is drawn as an extra
     * symbol. State 200 replaces the whole set with the images under /scorecard/.
     */
    Image digitImages[];
    /**
     * Indexed by level - 1 and drawn at the top left of the HUD.
     */
    Image quarterImages[];
    Image scoreText;
    /**
     * Entries 0 to 3 are the banners for quarters 1 to 4, shown while phase is 0; entry 4 is shown
     * while phase is 4.
     */
    Image bannerImages[];
    /**
     * The two frames each crowd flash shows, one per paint, before its position is rolled again.
     */
    Image lightImages[];
    /**
     * Every roll in this class takes Math.abs(random.nextInt() % n). For positive n this yields 0
     * to n - 1, because the remainder's magnitude is always below n.
     */
    private Random random = new Random();                       // A random number generator
    // 0 standing, 2/8 moving up/down, 4/6 moving left/right, 12/14/16 jump shots, 15 dunk
    private int playerAction;
    /**
     * Where a jump shot's flight starts. It is set in shotPhase 2 from the hand position of the
     * shooting frame.
     */
    private int ballStartX;
    private int ballStartY;
    /**
     * Flight end point. Every jump shot sets it to (113, 25), and the made and missed drops are
     * both measured from it.
     */
    private int ballEndX;
    private int ballEndY;
    /**
     * Height of the flight at arcStep 7, kept so that steps 8 to 11 can descend in a straight line
     * from there to ballEndY.
     */
    private int ballArcY;
    /**
     * Horizontal centre of the player. drawPlayer anchors the body with HCENTER, and the shot type
     * and dunk side are chosen by comparing this value.
     */
    private int playerX;
    /**
     * The player's feet line: bodies are drawn with a BOTTOM anchor here, and reflections with a
     * TOP anchor, so the reflection hangs below it.
     */
    private int playerY;
    /**
     * Standing loop index, 0 to 6, advanced once per standing paint. Frame 6 is drawn like frame
     * 0, so the loop lasts seven paints.
     */
    private int animFrame;
    /**
     * Step counter inside the current action. 0 is the aiming meter for jump shots, 10 is their
     * resting pose, and 0 to 15 are the dunk steps.
     */
    private int shotPhase;
    /**
     * Run cycle index, 0 to 4, for leftward movement and for the leftward dunk run-up.
     */
    private int leftFrame;
    /**
     * Run cycle index, 0 to 4, for rightward movement and for the rightward dunk run-up.
     */
    private int rightFrame;
    /**
     * Dribble cycle index, 0 to 7, shared by up and down movement and by the second dunk run-up.
     */
    private int dribbleFrame;
    /**
     * Pointer position on the meter, rolled to 4 to 23 when a jump shot starts. The hit window on
     * meterOffset is measured from it.
     */
    private int aimOffset;
    /**
     * 0 lets the defender roam the wider court box. 1 confines it to the middle third and y from
     * 220 down, and makes a FIRE press inside the area start a dunk.
     */
    private int defenseMode;
    /**
     * Meter position, 0 to 33 in steps of 3, advanced once per paint while shotPhase is 0.
     */
    private int meterOffset;
    /**
     * 0 when the release landed in the hit window, 1 otherwise or when the meter ran to its end.
     * drawPlayer reads it to choose the made or missed result.
     */
    private int shotMissed;
    /**
     * Flight step from 0 to 11; x moves a twelfth of the way per step, in steps of 1/11 of the
     * distance.
     */
    private int arcStep;
    /**
     * Result animation frame. It runs 1 to 8 for a make and 1 to 10 for a miss.
     */
    private int arcFrame;
    /**
     * 0 while the ball is in flight, 1 while the made or missed result is shown.
     */
    private int arcSubstate;
    /**
     * 1 when the player's feet were inside the defender box at the last test. The test pauses
     * during shots, so the shot result and its relocation logic see the value from the moment the
     * shot began.
     */
    private int inDefenderArea;
    /**
     * Centre of the defender area. It is drawn with VCENTER and HCENTER anchors, and the overlap
     * test converts it to a top-left corner.
     */
    private int defenderX;
    private int defenderY;
    /**
     * Direction of the defender's wandering, 0 to 7. From 0 the cases go up-left, up, up-right,
     * right, down-right, down, down-left, left, where up means decreasing y.
     */
    private int defenderAction;
    /**
     * Pixels the defender moves per paint on each axis, rolled from 1 to 3.
     */
    private int defenderDx;
    private int defenderDy;
    /**
     * Points credited on a make: 2 or 3 by position inside the defender area, 0 for any shot taken
     * outside it.
     */
    private int shotValue;
    /**
     * Counts made shots from inside the area. The second such make switches defenseMode to 1; an
     * outside make, a miss or a finished dunk resets it to 0.
     */
    private int defenderMoves;
    /**
     * 4 when the player starts left of the dunk spot and runs right, 6 when the player starts
     * right of it and runs left.
     */
    private int dunkSide;
    /**
     * Prefix of the folder that player frames load from. It is read only while loading, so it must
     * be set before the next load to take effect.
     */
    int team;
    /**
     * Paces dunk phases 2 to 15, each held for four paints, and is cleared at each phase change.
     */
    private int animCounter;
    /**
     * Slows the shot clock during a dunk by letting only every fourth clock tick through.
     */
    private int animCounter2;
    /**
     * Counters for the statistics screen. Two-point and three-point attempts are counted when the
     * button is released, makes when the result plays, and dunks count as a two-point attempt and
     * make together.
     */
    private int attempts2;
    private int made2;
    private int attempts3;
    private int made3;
    /**
     * Dunk animation choice, 0 or 1. It also sets the spot the player runs to: 117 for variant 0
     * and 120 for variant 1.
     */
    private int shotVariant;
    // Crowd flash animation
    private int crowdX[] = new int[3];                          // X position of the flashes
    private int crowdY[] = new int[3];                          // Y position of the flashes
    private int crowdTimer[] = new int[3];                      // Animation timers
    /**
     * 0 waits out crowdTimer, 1 draws the first light frame, 2 draws the second, and 3 rolls a new
     * position and wait.
     */
    private int crowdState[] = new int[3];                      // Animation states
    /**
     * Result of the last defender-area overlap test, copied into inDefenderArea right after it is
     * computed.
     */
    private boolean overlapping;

    /**
     * Only stores the game and copies its screen size. No images are loaded here, so loadImages,
     * or a paint in state 15 or 20, has to run before a gameplay paint.
     */
    public GameCanvas(BasketBall game) {
        this.game = game;
        screenWidth = game.screenWidth;
        screenHeight = game.screenHeight;
    }

    // Loading images
    public final void loadImages() {
        // The menu canvas's images are released first, even when state is not 0 and this method
        // then loads nothing.
        game.menuCanvas.releaseImages();
        // A single try covers every load, so the first resource that fails stops the rest. The
        // entries after it stay unloaded while the method still goes on to clear paused.
        try {
            // Loads only while state is 0. For the other states, the gameplay images come from the
            // reload block at the end of paint instead.
            if (state == 0) {
                background = Image.createImage("/gbg.png");
                courtLayer1 = Image.createImage("/bg1.png");
                courtLayer2 = Image.createImage("/bg2.png");
                powerMeter1 = Image.createImage("/power1.png");
                powerMeter2 = Image.createImage("/power2.png");
                titleBackground = Image.createImage("/tbg.png");
                basketDownImage = Image.createImage("/basketd.png");
                basketUpImage = Image.createImage("/basketu.png");
                scoreText = Image.createImage("/txtscore.png");
                // The array sizes match the number of numbered files loaded for each set, and they
                // bound the indexes the draw code uses, for example 0 to 13 for dunkImages.
                defenderAreaImages = new Image[4];
                defenderAreaInsideImages = new Image[4];
                ballImages = new Image[2];
                netImages = new Image[4];
                starImages = new Image[4];
                standImages = new Image[4];
                shootUpperImages = new Image[5];
                shootLowerImages = new Image[5];
                dunkImages = new Image[14];
                moveLeftImages = new Image[5];
                moveUpImages = new Image[8];
                digitImages = new Image[11];
                quarterImages = new Image[4];
                bannerImages = new Image[5];
                lightImages = new Image[2];
                for (int i = 0; i < bannerImages.length; i++) {
                    // Banner files are numbered from 1, so entry i is read from l(i + 1).png.
                    bannerImages[i] = Image.createImage("/l" + (i + 1) + ".png");
                }
                // Loading light images
                for (int i = 0; i < lightImages.length; i++) {
                    lightImages[i] = Image.createImage("/light" + i + ".png");
                }
                // Loading digit images
                for (int i = 0; i < digitImages.length; i++) {
                    // Gameplay digits are read from files named after the digit itself, 0.png to
                    // 10.png. State 200 swaps in the /scorecard/ versions instead.
                    digitImages[i] = Image.createImage("/" + i + ".png");
                }
                // Loading quarter images
                for (int i = 0; i < quarterImages.length; i++) {
                    quarterImages[i] = Image.createImage("/qtr" + i + ".png");
                }
                // Defender area images
                for (int i = 0; i < defenderAreaImages.length; i++) {
                    // Entry i of each area array is read from the same index of the areab and
                    // arear sets, so the two always line up by quarter.
                    defenderAreaImages[i] = Image.createImage("/areab" + i + ".png");
                    defenderAreaInsideImages[i] = Image.createImage("/arear" + i + ".png");
                }
                for (int i = 0; i < ballImages.length; i++) {
                    ballImages[i] = Image.createImage("/ball" + i + ".png");
                }
                for (int i = 0; i < netImages.length; i++) {
                    netImages[i] = Image.createImage("/net" + i + ".png");
                    starImages[i] = Image.createImage("/star" + i + ".png");
                }
                for (int i = 0; i < standImages.length; i++) {
                    // The folder name begins with the team value, so each team reads its own
                    // copies of every player frame set below.
                    standImages[i] = Image.createImage("/" + team + "stand/" + i + ".png");
                }
                for (int i = 0; i < shootUpperImages.length; i++) {
                    shootUpperImages[i] = Image.createImage("/" + team + "shoot/u" + i + ".png");
                    shootLowerImages[i] = Image.createImage("/" + team + "shoot/l" + i + ".png");
                }
                for (int i = 0; i < dunkImages.length; i++) {
                    dunkImages[i] = Image.createImage("/" + team + "dunk/" + i + ".png");
                }
                for (int i = 0; i < moveLeftImages.length; i++) {
                    moveLeftImages[i] = Image.createImage("/" + team + "move/ml" + i + ".png");
                }
                for (int i = 0; i < moveUpImages.length; i++) {
                    moveUpImages[i] = Image.createImage("/" + team + "move/mu" + i + ".png");
                }
            }
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
        // Cleared whether or not loading succeeded, so a game that was left paused resumes
        // unpaused.
        paused = false;
    }

    // Unloading resources
    private void unloadImages() {
        // Drops the image references so the garbage collector can reclaim them before the
        // replacement set is allocated.
        try {
            lightImages = null;
            background = null;
            powerMeter1 = null;
            powerMeter2 = null;
            titleBackground = null;
            basketDownImage = null;
            basketUpImage = null;
            scoreText = null;
            defenderAreaImages = null;
            defenderAreaInsideImages = null;
            ballImages = null;
            netImages = null;
            starImages = null;
            standImages = null;
            shootUpperImages = null;
            shootLowerImages = null;
            dunkImages = null;
            moveLeftImages = null;
            moveUpImages = null;
            digitImages = null;
            quarterImages = null;
            scoreText = null;
            bannerImages = null;
            // Asks the VM to collect now, while nothing holds the old images, before the caller
            // creates the new set.
            System.gc();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
    }

    // Rendering
    public final void paint(Graphics g) {
        // While paused, none of the switch below runs: no counters advance and no state changes
        // happen, and only the pause strip at the end is drawn.
        if (!paused) {
            // Cases that return draw a complete frame. Cases 15 and 20 break out instead and fall
            // into the image reload after the switch, and case 200 returns after preparing the
            // statistics screen.
            switch (state) {
                case 0:
                    // Game tick cycle, frame animation cycle
                    if (tickCounter < 1000) {
                        tickCounter++;
                    } else {
                        // Limiting the ticks so that they don't grow forever
                        tickCounter = 0;
                    }
                    // The counter wraps from 10000 to 1 rather than 0, so for example 9999 becomes
                    // 10000 and then 1, and 10000 itself still counts as a multiple of 10 and of
                    // 35 once.
                    if (frameCounter < 10000) {
                        frameCounter++;
                    } else {
                        // Limiting the frame counter
                        frameCounter = 1;
                    }
                    // Clearing screen
                    g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // Shot clock
                    if (phase == 1 && frameCounter % 10 == 0) {
                        // Counting down the shot clock
                        if (shotClock > 0) {
                            // From dunk shotPhase 2 on, animCounter2 climbs 0, 1, 2, 3 on
                            // successive clock ticks, and the tick that finds 3 does the
                            // decrement. One step of the clock then takes 40 paints instead of 10.
                            if (playerAction == 15 && shotPhase >= 2) {
                                if (animCounter2 < 3) {
                                    animCounter2++;
                                } else {
                                    shotClock--;
                                    animCounter2 = 0;
                                }
                            } else {
                                // Outside a dunk, one step per 10 paints, so a full clock of 60
                                // lasts 600 gameplay paints.
                                shotClock--;
                            }
                        } else if (playerAction != 15) {
                            // At zero, a running dunk is left to finish first, since this branch
                            // needs playerAction other than 15. Otherwise any movement in progress
                            // is cancelled, so the player stands still under the next banner.
                            if (playerAction > 0 && playerAction < 10) {
                                animFrame = 0;
                                playerAction = 0;
                            }
                            // Quarters 1 to 3 move to the next quarter with a fresh 60 and return
                            // to the banner phase. After quarter 4, phase 4 shows the final banner
                            // and the clock stays at 0.
                            if (level < 4) {
                                level++;
                                shotClock = 60;
                                phase = 0;
                            } else {
                                phase = 4;
                            }
                        }
                    }
                    // Floor reflection of the player
                    switch (playerAction) {
                        case 0:
                            // animFrame is advanced only in drawPlayer, after it draws, so the
                            // reflection always uses the same frame index as the body drawn above
                            // it in this paint.
                            switch (animFrame) {
                                case 0:
                                case 6:
                                    // Ball first, then the arm frame, then the body, the same
                                    // order drawPlayer uses, so the overlaps match in the
                                    // reflection.
                                    drawSprite(g, ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY + standImages[0].getHeight() - 30, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[1], playerX - standImages[0].getWidth() / 2 + 32, playerY + standImages[0].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 1:
                                    drawSprite(g, ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY + standImages[0].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[1], playerX - standImages[0].getWidth() / 2 + 30, playerY + standImages[0].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 2:
                                    drawSprite(g, ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 3:
                                    drawSprite(g, ballImages[1], playerX - standImages[0].getWidth() / 2 + 44, playerY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 4:
                                    drawSprite(g, ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY + standImages[0].getHeight() - 40, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 5:
                                    drawSprite(g, ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY + standImages[0].getHeight() - 38, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[1], playerX - standImages[0].getWidth() / 2 + 30, playerY + standImages[0].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                            }
                            break;
                        // Up and down movement share the dribble frames, so both use the same
                        // reflection helper.
                        case 2:
                            drawDribbleReflection(g);
                            break;
                        case 4:
                            drawLeftMoveReflection(g);
                            break;
                        case 6:
                            drawRightMoveReflection(g);
                            break;
                        case 8:
                            drawDribbleReflection(g);
                            break;
                        // The middle shot's reflection follows drawPlayer's shotPhase steps. The
                        // ball appears only in phases 2 to 4, because before that it is hidden by
                        // the meter frame, and after that drawPlayer draws it in flight without a
                        // reflection.
                        case 12:
                            switch (shotPhase) {
                                case 0:
                                    drawSprite(g, shootUpperImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 1:
                                    drawSprite(g, shootUpperImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 2:
                                    drawSprite(g, ballImages[0], playerX - shootUpperImages[1].getWidth() / 2 + 11, playerY + 2 + shootUpperImages[1].getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootUpperImages[1], playerX, playerY + 2, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 3:
                                    drawSprite(g, ballImages[0], playerX - shootUpperImages[2].getWidth() / 2 + 10, playerY + 5 + shootUpperImages[2].getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootUpperImages[2], playerX, playerY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 4:
                                    drawSprite(g, ballImages[0], playerX - shootUpperImages[2].getWidth() / 2 + 10, playerY + 7 + shootUpperImages[2].getHeight() + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootUpperImages[2], playerX, playerY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 5:
                                    drawSprite(g, shootUpperImages[3], playerX, playerY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 6:
                                    drawSprite(g, shootUpperImages[3], playerX, playerY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 7:
                                    drawSprite(g, shootUpperImages[3], playerX, playerY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 8:
                                    drawSprite(g, shootUpperImages[4], playerX, playerY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 9:
                                    drawSprite(g, shootUpperImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 10:
                                    drawSprite(g, standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY + standImages[0].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, standImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                            }
                            break;
                        // The left-side shot reflection keeps the ball with the body through phase
                        // 6, because that shot releases the ball later, at shotPhase 7.
                        case 14:
                            switch (shotPhase) {
                                case 0:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 + 26, playerY + shootLowerImages[0].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 1:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 + 26, playerY + shootLowerImages[0].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 2:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[1].getWidth() / 2 + 17, playerY + shootLowerImages[1].getHeight() - 9, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[1], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 3:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[2].getWidth() / 2 + 17, playerY + shootLowerImages[2].getHeight() + 7, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[2], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 4:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 + 22, playerY + shootLowerImages[3].getHeight() + 5 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[3], playerX, playerY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 5:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 + 22, playerY + shootLowerImages[3].getHeight() + 7 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[3], playerX, playerY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 6:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 + 22, playerY + shootLowerImages[3].getHeight() + 9 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[3], playerX, playerY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 7:
                                    drawSprite(g, shootLowerImages[4], playerX, playerY + 6, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 8:
                                    drawSprite(g, shootLowerImages[4], playerX, playerY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 9:
                                    drawSprite(g, shootLowerImages[2], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                                case 10:
                                    drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                            }
                            break;
                        // Only the run-up phases and the take-off frame get a reflection; once
                        // shotPhase reaches 3 the player is drawn in the air with none. A dunkSide
                        // of 4 runs right, so it uses the right-run reflection.
                        case 15:
                            switch (shotPhase) {
                                case 0:
                                    switch (dunkSide) {
                                        case 4:
                                            drawRightMoveReflection(g);
                                            break;
                                        case 6:
                                            drawLeftMoveReflection(g);
                                            break;
                                    }
                                    break;
                                case 1:
                                    drawDribbleReflection(g);
                                    break;
                                case 2:
                                    drawSprite(g, dunkImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                                    break;
                            }
                            break;
                        // The body frames here use TRANS_ROT180 because drawPlayer already mirrors
                        // them with TRANS_MIRROR for this side, and a mirror followed by a
                        // vertical flip is a half turn.
                        case 16:
                            switch (shotPhase) {
                                case 0:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 - 3, playerY + shootLowerImages[0].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 1:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 - 3, playerY + shootLowerImages[0].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 2:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[1].getWidth() / 2 + 5, playerY + shootLowerImages[1].getHeight() - 9, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[1], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 3:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[2].getWidth() / 2 + 5, playerY + shootLowerImages[2].getHeight() + 7, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[2], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 4:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 - 2, playerY + shootLowerImages[3].getHeight() + 5 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[3], playerX, playerY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 5:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 - 2, playerY + shootLowerImages[3].getHeight() + 7 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[3], playerX, playerY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 6:
                                    drawSprite(g, ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 - 2, playerY + shootLowerImages[3].getHeight() + 9 + 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                                    drawSprite(g, shootLowerImages[3], playerX, playerY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 7:
                                    drawSprite(g, shootLowerImages[4], playerX, playerY + 6, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 8:
                                    drawSprite(g, shootLowerImages[4], playerX, playerY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 9:
                                    drawSprite(g, shootLowerImages[2], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                                case 10:
                                    drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                                    break;
                            }
                            break;
                    }
                    // Drawing the court
                    g.drawImage(courtLayer2, 0, 98, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(courtLayer1, 0, 116, Graphics.TOP | Graphics.LEFT);
                    // Drawing the crowd flashes
                    for (int i = 0; i < crowdX.length; i++) {
                        switch (crowdState[i]) {
                            case 0:
                                // Waiting
                                if (crowdTimer[i] > 0) {
                                    crowdTimer[i]--;
                                } else {
                                    crowdState[i] = 1;
                                }
                                break;
                            case 1:
                                // Drawing the flash
                                g.drawImage(lightImages[0], crowdX[i], crowdY[i], Graphics.VCENTER | Graphics.HCENTER);
                                crowdState[i] = 2;
                                break;
                            case 2:
                                // Drawing the light
                                g.drawImage(lightImages[1], crowdX[i], crowdY[i], Graphics.VCENTER | Graphics.HCENTER);
                                crowdState[i] = 3;
                                break;
                            case 3:
                                // Rerandomizing the position
                                crowdX[i] = Math.abs(random.nextInt() % screenWidth);
                                crowdY[i] = 55 + Math.abs(random.nextInt() % 11);
                                crowdTimer[i] = Math.abs(random.nextInt() % 20);
                                crowdState[i] = 0;
                                break;
                        }
                    }
                    // Basket
                    g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(basketUpImage, 95, 2, Graphics.TOP | Graphics.LEFT);
                    // Collision test of the player with the defender area
                    if (playerAction < 10) {
                        Image img = defenderAreaImages[level - 1];
                        int x1 = defenderX;
                        int y1 = defenderY;
                        int x2 = playerX;
                        int y2 = playerY;
                        int width = img.getWidth();
                        int height = img.getHeight();
                        x1 -= width / 2;
                        y1 -= height / 2;
                        // The player's feet point counts as inside when it lies within the area's
                        // box, widened by one pixel on the left and top. With a 40 by 30 image
                        // centred at (100, 200), x1 is 80 and y1 is 185, so playerX 79 to 120 and
                        // playerY 184 to 215 overlap.
                        overlapping = (x1 + width >= x2 && x1 <= x2 + 1 && y2 + 1 >= y1 && y1 + height >= y2);
                        if (overlapping) {
                            inDefenderArea = 1;
                        } else {
                            inDefenderArea = 0;
                        }
                    }
                    // Defender area
                    switch (inDefenderArea) {
                        case 0:
                            g.drawImage(defenderAreaImages[level - 1], defenderX, defenderY, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 1:
                            g.drawImage(defenderAreaInsideImages[level - 1], defenderX, defenderY, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                    }
                    // Runs in every phase, every 35 paints: a speed of 1 to 3 on each axis and a
                    // new direction from 0 to 7. Between re-rolls, the direction also changes
                    // whenever the defender reaches the limits of its current heading.
                    switch (frameCounter % 35) {
                        case 0:
                            defenderDx = 1 + Math.abs(random.nextInt() % 3);
                            defenderDy = 1 + Math.abs(random.nextInt() % 3);
                            defenderAction = Math.abs(random.nextInt() % 8);
                            break;
                    }
                    // The defender moves only during live play and only while the player is not
                    // shooting. Mode 0 keeps its centre between half a run frame's width from
                    // either edge and between y 150 and screenHeight - 38. Mode 1 narrows x to the
                    // middle third and y to 220 down.
                    if (phase == 1 && playerAction < 10) {
                        switch (defenderAction) {
                            case 0:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderX > (moveLeftImages[1].getWidth() / 2)) {
                                            defenderX -= defenderDx;
                                        }
                                        // Limits are checked before a step, so a step can pass
                                        // them by up to two pixels: at y 151 with a speed of 3,
                                        // the next position is 148, and y then stops moving.
                                        if (defenderY > 150) {
                                            defenderY -= defenderDy;
                                        }
                                        // A diagonal heading changes only when both axes have
                                        // reached their limits; until then, the axis that is still
                                        // free keeps moving.
                                        if (defenderX <= (moveLeftImages[1].getWidth() / 2) && defenderY <= 150) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    // Mode 1 limits: x stops at screenWidth / 3 on the left and 2
                                    // * screenWidth / 3 on the right, and y at 220 at the top,
                                    // which keeps the defender near the middle.
                                    case 1:
                                        if (defenderX > (screenWidth / 3)) {
                                            defenderX -= defenderDx;
                                        }
                                        if (defenderY > 220) {
                                            defenderY -= defenderDy;
                                        }
                                        if (defenderX <= (screenWidth / 3) && defenderY <= 220) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Straight headings pick a new direction as soon as their single axis
                            // reaches its limit, so they never stall.
                            case 1:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderY > 150) {
                                            defenderY -= defenderDy;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderY > 220) {
                                            defenderY -= defenderDy;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Up-right uses the same top limit as up and the right limit of the
                            // current mode.
                            case 2:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderX < (screenWidth - (moveLeftImages[1].getWidth() / 2))) {
                                            defenderX += defenderDx;
                                        }
                                        if (defenderY > 150) {
                                            defenderY -= defenderDy;
                                        }
                                        if (defenderX >= (screenWidth - (moveLeftImages[1].getWidth() / 2)) && defenderY <= 150) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderX < 2 * screenWidth / 3) {
                                            defenderX += defenderDx;
                                        }
                                        if (defenderY > 220) {
                                            defenderY -= defenderDy;
                                        }
                                        if (defenderX >= 2 * screenWidth / 3 && defenderY <= 220) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Moves right only, until the current mode's right limit.
                            case 3:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderX < (screenWidth - (moveLeftImages[1].getWidth() / 2))) {
                                            defenderX += defenderDx;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderX < 2 * screenWidth / 3) {
                                            defenderX += defenderDx;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Down-right: the bottom limit is screenHeight - 38 in both modes, as
                            // the expression (screenHeight - 20) - 18 works out.
                            case 4:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderX < (screenWidth - (moveLeftImages[1].getWidth() / 2))) {
                                            defenderX += defenderDx;
                                        }
                                        if (defenderY < ((screenHeight - 20) - 18)) {
                                            defenderY += defenderDy;
                                        }
                                        if (defenderX >= (screenWidth - (moveLeftImages[1].getWidth() / 2)) && defenderY >= ((screenHeight - 20) - 18)) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderX < 2 * screenWidth / 3) {
                                            defenderX += defenderDx;
                                        }
                                        if (defenderY < ((screenHeight - 20) - 18)) {
                                            defenderY += defenderDy;
                                        }
                                        if (defenderX >= 2 * screenWidth / 3 && defenderY >= ((screenHeight - 20) - 18)) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Moves down only. Both modes share the same bottom limit, so the two
                            // branches here behave the same.
                            case 5:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderY < ((screenHeight - 20) - 18)) {
                                            defenderY += defenderDy;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderY < ((screenHeight - 20) - 18)) {
                                            defenderY += defenderDy;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Down-left combines the current mode's left limit with the shared
                            // bottom limit.
                            case 6:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderX > (moveLeftImages[1].getWidth() / 2)) {
                                            defenderX -= defenderDx;
                                        }
                                        if (defenderY < ((screenHeight - 20) - 18)) {
                                            defenderY += defenderDy;
                                        }
                                        if (defenderX <= (moveLeftImages[1].getWidth() / 2) && defenderY >= ((screenHeight - 20) - 18)) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderX > (screenWidth / 3)) {
                                            defenderX -= defenderDx;
                                        }
                                        if (defenderY < ((screenHeight - 20) - 18)) {
                                            defenderY += defenderDy;
                                        }
                                        if (defenderX <= (screenWidth / 3) && defenderY >= ((screenHeight - 20) - 18)) {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                            // Moves left only, until the current mode's left limit.
                            case 7:
                                switch (defenseMode) {
                                    case 0:
                                        if (defenderX > (moveLeftImages[1].getWidth() / 2)) {
                                            defenderX -= defenderDx;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                    case 1:
                                        if (defenderX > (screenWidth / 3)) {
                                            defenderX -= defenderDx;
                                        } else {
                                            defenderAction = Math.abs(random.nextInt() % 8);
                                        }
                                        break;
                                }
                                break;
                        }
                    }
                    // Hud, hidden during the dunk close-up
                    if (playerAction != 15 || shotPhase < 7 || shotPhase > 13) {
                        // The HUD's digit row starts at x 15, y 21, with 11 pixels between images.
                        // The score is drawn three digits wide starting at x 186 on the same row.
                        drawHud(g, 15, 21, 11);
                        g.drawImage(scoreText, 185, 8, Graphics.TOP | Graphics.LEFT);
                        drawNumber(g, 186, 21, 11, score);
                    }
                    // Drawing the player
                    drawPlayer(g);
                    // Banners are drawn last, over the player, centred on the screen. Phase 1
                    // draws none.
                    switch (phase) {
                        case 0:
                            g.drawImage(bannerImages[level - 1], screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                        case 1:
                            break;
                        case 4:
                            g.drawImage(bannerImages[4], screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                            break;
                    }
                    return;
                // Statistics use the /scorecard/ digits and /menubg.png background loaded by state
                // 200, so this case is reached only through that case.
                case 2:
                    // Statistics screen
                    g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0x000000);
                    // A black panel 40 pixels narrower than the screen and 230 tall sits behind
                    // the score and the table.
                    g.fillRect(20, 60, screenWidth - 40, 230);
                    g.drawImage(digitImages[10], screenWidth / 2, 70, Graphics.HCENTER | Graphics.TOP);
                    drawNumber(g, 69, 106, 35, score);
                    g.setColor(0x4d94fe);
                    // The table is a 120-pixel-tall box from y 155, split into four rows by lines
                    // at 185, 215 and 245, with column lines at x 120 and 165 below the header
                    // row.
                    g.drawRect(30, 13 + 142, screenWidth - 60, 120);
                    g.drawLine(30, 13 + 172, screenWidth - 30, 13 + 172);
                    g.drawLine(30, 13 + 202, screenWidth - 30, 13 + 202);
                    g.drawLine(30, 13 + 232, screenWidth - 30, 13 + 232);
                    g.drawLine(120, 13 + 172, 120, 13 + 262);
                    g.drawLine(165, 13 + 172, 165, 13 + 262);
                    game.bigFont.drawText(g, "STATISTIKALAR", 40, 13 + 153, Graphics.LEFT | Graphics.TOP);
                    game.bigFont.drawText(g, "2 TUR.", 40, 13 + 183, Graphics.LEFT | Graphics.TOP);
                    game.bigFont.drawText(g, "3 TUR.", 40, 13 + 213, Graphics.LEFT | Graphics.TOP);
                    game.bigFont.drawText(g, "ZO'R", 40, 13 + 243, Graphics.LEFT | Graphics.TOP);
                    // Each row shows made over attempted: two-point, then three-point, then their
                    // sums. Dunks count in the two-point row.
                    game.bigFont.drawText(g, made2 + "/" + attempts2, 125, 13 + 183, Graphics.LEFT | Graphics.TOP);
                    game.bigFont.drawText(g, made3 + "/" + attempts3, 125, 13 + 213, Graphics.LEFT | Graphics.TOP);
                    game.bigFont.drawText(g, (made2 + made3) + "/" + (attempts2 + attempts3), 125, 13 + 243, Graphics.LEFT | Graphics.TOP);
                    // Percentages use integer division, so 3 made from 7 shows 42%. A zero-attempt
                    // row prints 0% instead of dividing by zero.
                    if (attempts2 > 0) {
                        game.bigFont.drawText(g, made2 * 100 / attempts2 + "%", 170, 13 + 183, Graphics.LEFT | Graphics.TOP);
                    } else {
                        game.bigFont.drawText(g, "0%", 170, 13 + 183, Graphics.LEFT | Graphics.TOP);
                    }
                    if (attempts3 > 0) {
                        game.bigFont.drawText(g, made3 * 100 / attempts3 + "%", 170, 13 + 213, Graphics.LEFT | Graphics.TOP);
                    } else {
                        game.bigFont.drawText(g, "0%", 170, 13 + 213, Graphics.LEFT | Graphics.TOP);
                    }
                    if ((attempts2 + attempts3) > 0) {
                        game.bigFont.drawText(g, (made2 + made3) * 100 / (attempts2 + attempts3) + "%", 170, 13 + 243, Graphics.LEFT | Graphics.TOP);
                        return;
                    }
                    game.bigFont.drawText(g, "0%", 170, 13 + 243, Graphics.LEFT | Graphics.TOP);
                    return;
                // Draws the message screen and hands the display to game.menuCanvas in the same
                // paint, after setting BasketBall.gameState to 16 for that canvas to read.
                case 4:
                    g.setColor(0x000000);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.setColor(0xffffff);
                    g.drawString("KUTIB TURING...", game.screenWidth / 2, screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                    BasketBall.gameState = 16;
                    game.display.setCurrent(game.menuCanvas);
                    return;
                // Breaks out of the switch into the image reload below without resetting any match
                // fields, so a game in progress keeps its positions, score and clock.
                case 15:
                    break;
                // Starts a new match: counters, statistics, score, clock, player and defender are
                // reset, then the break falls into the image reload below, which sets state to 0.
                // level and team are not touched here.
                case 20:
                    // Initializing the game
                    g.setColor(0x000000);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.setColor(0xffffff);
                    g.drawString("KUTIB TURING...", game.screenWidth / 2, screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                    animCounter = 0;
                    attempts2 = 0;
                    made2 = 0;
                    attempts3 = 0;
                    made3 = 0;
                    animCounter2 = 0;
                    tickCounter = 0;                                                // Tick counter zero
                    playerAction = 0;
                    frameCounter = 0;                                               // Frame counter zero
                    phase = 0;
                    score = 0;
                    points = 0;
                    // The player starts a quarter across and three quarters down; on a 240 by 320
                    // screen that is (60, 240), with the feet on that line.
                    playerX = screenWidth / 4;
                    playerY = screenHeight * 3 / 4;
                    aimOffset = 0;
                    defenseMode = 0;
                    shotMissed = 0;
                    arcStep = 0;
                    ballArcY = 0;
                    // A fresh match gets a full clock of 60 for its first quarter.
                    shotClock = 60;
                    shotVariant = 0;
                    // Resetting animation frames
                    animFrame = 0;
                    shotPhase = 0;                                          // Shooting phase
                    leftFrame = 0;
                    rightFrame = 0;
                    dribbleFrame = 0;
                    arcSubstate = 0;
                    arcFrame = 0;
                    inDefenderArea = 0;
                    defenderMoves = 0;
                    dunkSide = 0;
                    // The defender starts three quarters across, at the player's height, with a
                    // random heading and speed.
                    defenderX = screenWidth * 3 / 4;
                    defenderY = screenHeight * 3 / 4;
                    defenderAction = Math.abs(random.nextInt() % 8);
                    defenderDx = 1 + Math.abs(random.nextInt() % 3);
                    defenderDy = 1 + Math.abs(random.nextInt() % 3);
                    overlapping = false;
                    // Each flash gets its own random spot and a wait of 0 to 29 paints, so the
                    // three do not light together at the start.
                    for (int i = 0; i < crowdX.length; i++) {
                        crowdX[i] = Math.abs(random.nextInt() % screenWidth);
                        crowdY[i] = 55 + Math.abs(random.nextInt() % 11);
                        crowdTimer[i] = Math.abs(random.nextInt() % 30);
                        crowdState[i] = 0;
                    }
                    break;
                // Frees the gameplay images, then loads the scorecard digits and the menu
                // background before switching to state 2. A load failure is printed and state
                // still becomes 2.
                case 200:
                    // Switching to the statistics screen
                    g.setColor(0x000000);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.setColor(0xffffff);
                    g.drawString("KUTIB TURING...", game.screenWidth / 2, screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
                    unloadImages();
                    try {
                        digitImages = new Image[11];
                        for (int i = 0; i < digitImages.length; i++) {
                            digitImages[i] = Image.createImage("/scorecard/" + i + ".png");
                        }
                        background = Image.createImage("/menubg.png");
                    } catch (Exception e) {
                        System.out.println("Error in image loading" + e);
                    }
                    // The statistics are drawn from the next paint on. This paint shows only the
                    // message screen drawn above.
                    state = 2;
                    return;
                // Any other state, including 1 and 2's target 4 before it is set, draws nothing.
                default:
                    return;
            }
            // Reloading the game images
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0xffffff);
            g.drawString("KUTIB TURING...", game.screenWidth / 2, screenHeight / 2 - 15, Graphics.HCENTER | Graphics.TOP);
            // Freeing first keeps the old and new image sets from being held at the same time.
            unloadImages();
            try {
                background = Image.createImage("/gbg.png");
                courtLayer1 = Image.createImage("/bg1.png");
                courtLayer2 = Image.createImage("/bg2.png");
                powerMeter1 = Image.createImage("/power1.png");
                powerMeter2 = Image.createImage("/power2.png");
                titleBackground = Image.createImage("/tbg.png");
                basketDownImage = Image.createImage("/basketd.png");
                basketUpImage = Image.createImage("/basketu.png");
                scoreText = Image.createImage("/txtscore.png");
                defenderAreaImages = new Image[4];
                defenderAreaInsideImages = new Image[4];
                ballImages = new Image[2];
                netImages = new Image[4];
                starImages = new Image[4];
                standImages = new Image[4];
                shootUpperImages = new Image[5];
                shootLowerImages = new Image[5];
                dunkImages = new Image[14];
                moveLeftImages = new Image[5];
                moveUpImages = new Image[8];
                digitImages = new Image[11];
                quarterImages = new Image[4];
                bannerImages = new Image[5];
                lightImages = new Image[2];
                for (int i = 0; i < bannerImages.length; i++) {
                    bannerImages[i] = Image.createImage("/l" + (i + 1) + ".png");
                }
                // Loading light images
                for (int i = 0; i < lightImages.length; i++) {
                    lightImages[i] = Image.createImage("/light" + i + ".png");
                }
                // Loading digit images
                for (int i = 0; i < digitImages.length; i++) {
                    digitImages[i] = Image.createImage("/" + i + ".png");
                }
                // Loading quarter images
                for (int i = 0; i < quarterImages.length; i++) {
                    quarterImages[i] = Image.createImage("/qtr" + i + ".png");
                }
                // Defender area images
                for (int i = 0; i < defenderAreaImages.length; i++) {
                    defenderAreaImages[i] = Image.createImage("/areab" + i + ".png");
                    defenderAreaInsideImages[i] = Image.createImage("/arear" + i + ".png");
                }
                for (int i = 0; i < ballImages.length; i++) {
                    ballImages[i] = Image.createImage("/ball" + i + ".png");
                }
                for (int i = 0; i < netImages.length; i++) {
                    netImages[i] = Image.createImage("/net" + i + ".png");
                    starImages[i] = Image.createImage("/star" + i + ".png");
                }
                for (int i = 0; i < standImages.length; i++) {
                    standImages[i] = Image.createImage("/" + team + "stand/" + i + ".png");
                }
                for (int i = 0; i < shootUpperImages.length; i++) {
                    shootUpperImages[i] = Image.createImage("/" + team + "shoot/u" + i + ".png");
                    shootLowerImages[i] = Image.createImage("/" + team + "shoot/l" + i + ".png");
                }
                for (int i = 0; i < dunkImages.length; i++) {
                    dunkImages[i] = Image.createImage("/" + team + "dunk/" + i + ".png");
                }
                for (int i = 0; i < moveLeftImages.length; i++) {
                    moveLeftImages[i] = Image.createImage("/" + team + "move/ml" + i + ".png");
                }
                for (int i = 0; i < moveUpImages.length; i++) {
                    moveUpImages[i] = Image.createImage("/" + team + "move/mu" + i + ".png");
                }
            } catch (Exception e) {
                System.out.println("Error in image loading" + e);
            }
            // Set whether or not the reload succeeded, so the next paint runs gameplay with
            // whatever images did load.
            state = 0;
            return;
        }
        // Pause banner
        g.setColor(0x000000);
        g.fillRect(0, (screenHeight / 2) - 15, screenWidth, 30);
        g.setColor(0xffffff);
        g.drawString("PAUZA", screenWidth / 2, (screenHeight / 2) - 15 + 8, Graphics.TOP | Graphics.HCENTER);
    }

    // Key pressed
    public final void keyPressed(int keyCode) {
        // Direction and FIRE are matched on the game action mapped from the key code. Other keys
        // fall to the default branch, which compares the raw code.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        // Movement starts only from standing during live play, so a direction
                        // pressed while another is held, or during a shot, is ignored. The frame
                        // counter is reset so the cycle starts from its first frame.
                        if (phase == 1 && playerAction == 0) {
                            dribbleFrame = 0;
                            playerAction = 2;
                        }
                        break;
                }
                break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 0) {
                            leftFrame = 0;
                            playerAction = 4;
                        }
                        break;
                    case 1:
                        // Left steps menuSelection down and wraps from 0 to 2.
                        if (menuSelection > 0) {
                            menuSelection--;
                        } else {
                            menuSelection = 2;
                        }
                        break;
                }
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 0) {
                            rightFrame = 0;
                            playerAction = 6;
                        }
                        break;
                    case 1:
                        // Right steps menuSelection up and wraps from 2 to 0.
                        if (menuSelection < 2) {
                            menuSelection++;
                        } else {
                            menuSelection = 0;
                        }
                        break;
                }
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 0) {
                            dribbleFrame = 0;
                            playerAction = 8;
                        }
                        break;
                }
                break;
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        // FIRE means different things by phase: it dismisses the banner in phase
                        // 0, starts a shot in phase 1, and opens the statistics in phase 4.
                        switch (phase) {
                            case 0:
                                // Starts live play. The shot clock begins counting on the next
                                // paint whose frameCounter is a multiple of 10.
                                phase = 1;
                                break;
                            case 1:
                                // Accepted while standing or moving, not during a shot. A held
                                // direction is dropped because playerAction is replaced here.
                                if (playerAction < 10) {
                                    shotPhase = 0;
                                    switch (defenseMode) {
                                        case 0:
                                            // The pointer lands 4 to 23 pixels along the meter,
                                            // and the marker restarts at 0 and slides 3 pixels per
                                            // paint from the next paint.
                                            aimOffset = 4 + Math.abs(random.nextInt() % 20);
                                            meterOffset = 0;
                                            // The shot type depends on the player's third of the
                                            // screen. On a 240-wide screen, x up to 80 takes shot
                                            // 14, 81 to 159 takes 12, and 160 or more takes 16.
                                            if (playerX <= (screenWidth / 3)) {
                                                playerAction = 14;
                                            } else if (playerX > (screenWidth / 3) && playerX < 2 * screenWidth / 3) {
                                                playerAction = 12;
                                            } else if (playerX >= 2 * screenWidth / 3) {
                                                playerAction = 16;
                                            }
                                            break;
                                        case 1:
                                            // Inside the defender area: dunk
                                            if (inDefenderArea == 1) {
                                                // The variant also moves the dunk spot: variant 0
                                                // aims at x 117, and variant 1 at x 120.
                                                shotVariant = Math.abs(random.nextInt() % 2);
                                                switch (shotVariant) {
                                                    case 0:
                                                        if (playerX < 117) {
                                                            dunkSide = 4;
                                                        } else if (playerX > 117) {
                                                            dunkSide = 6;
                                                        } else {
                                                            // Already standing on the spot, so the horizontal
                                                            // run-up is skipped and the dunk starts at the
                                                            // vertical run-up.
                                                            shotPhase = 1;
                                                        }
                                                        break;
                                                    case 1:
                                                        if (playerX < 120) {
                                                            dunkSide = 4;
                                                        } else if (playerX > 120) {
                                                            dunkSide = 6;
                                                        } else {
                                                            shotPhase = 1;
                                                        }
                                                        break;
                                                }
                                                // Set after the side is chosen, so the next
                                                // drawPlayer call starts from the run-up or the
                                                // vertical phase chosen above.
                                                playerAction = 15;
                                            } else {
                                                // Outside the area in mode 1, the shot takes the
                                                // same meter and thirds rule as mode 0. Its release
                                                // is scored by the mode 1 branch of keyReleased.
                                                aimOffset = 4 + Math.abs(random.nextInt() % 20);
                                                meterOffset = 0;
                                                shotPhase = 0;
                                                if (playerX <= (screenWidth / 3)) {
                                                    playerAction = 14;
                                                } else if (playerX > (screenWidth / 3) && playerX < 2 * screenWidth / 3) {
                                                    playerAction = 12;
                                                } else if (playerX >= 2 * screenWidth / 3) {
                                                    playerAction = 16;
                                                }
                                            }
                                            break;
                                    }
                                }
                                break;
                            case 4:
                                // The next paint frees the gameplay images and loads the
                                // statistics ones.
                                state = 200;
                                break;
                        }
                        break;
                    case 2:
                        // Leaves the statistics screen; the next paint hands control back to the
                        // menu.
                        state = 4;
                        break;
                }
                break;
            default:
                // Any of these four codes, pressed during play and not paused, sends control to
                // game.menuCanvas and sets BasketBall.gameState to 15 first.
                if ((keyCode == -21 || keyCode == Canvas.KEY_STAR || keyCode == 21 || keyCode == -6) && !paused) {
                    switch (state) {
                        case 0:
                            BasketBall.gameState = 15;
                            game.display.setCurrent(game.menuCanvas);
                            break;
                    }
                }
                // This check does not test paused, so the same keys resume the game. repaint runs
                // at once so the strip appears, or the frame returns, without waiting for the next
                // paint elsewhere.
                if (keyCode == -22 || keyCode == Canvas.KEY_POUND || keyCode == 22 || keyCode == -7) {
                    switch (state) {
                        case 0:
                            paused = !paused;
                            repaint();
                            break;
                    }
                }
                break;
        }
    }

    // Key released
    public final void keyReleased(int keyCode) {
        // A release stops movement only if it matches the action now running. Releasing up while
        // moving left, for example, leaves the player moving.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 2) {
                            animFrame = 0;
                            playerAction = 0;
                        }
                        break;
                }
                break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 4) {
                            animFrame = 0;
                            playerAction = 0;
                        }
                        break;
                }
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 6) {
                            animFrame = 0;
                            playerAction = 0;
                        }
                        break;
                }
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        if (phase == 1 && playerAction == 8) {
                            animFrame = 0;
                            playerAction = 0;
                        }
                        break;
                }
                break;
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                if (paused) {
                    break;
                }
                switch (state) {
                    case 0:
                        switch (phase) {
                            case 1:
                                switch (defenseMode) {
                                    case 0:
                                        // In mode 0, the release that stops the meter must come
                                        // while it is still running. Once shotPhase has left 0,
                                        // the result has already been decided.
                                        if ((playerAction == 12 || playerAction == 14 || playerAction == 16) && shotPhase == 0) {
                                            // Only shots taken from inside the defender area are
                                            // counted and scored. The value then depends on
                                            // playerY bands and, in the middle bands, on distance
                                            // from the screen edges.
                                            if (inDefenderArea == 1) {
                                                // For example, at playerY 125 a shot with playerX
                                                // from 30 to screenWidth - 30 is worth 2, and one
                                                // nearer an edge is worth 3; below 132 every shot is
                                                // worth 3.
                                                if (playerY < 110) {
                                                    attempts2++;
                                                    shotValue = 2;
                                                } else if (playerY >= 110 && playerY < 121) {
                                                    if (playerX >= 10 && playerX <= (screenWidth - 10)) {
                                                        attempts2++;
                                                        shotValue = 2;
                                                    } else {
                                                        attempts3++;
                                                        shotValue = 3;
                                                    }
                                                } else if (playerY >= 121 && playerY <= 132) {
                                                    if (playerX >= 30 && playerX <= (screenWidth - 30)) {
                                                        attempts2++;
                                                        shotValue = 2;
                                                    } else {
                                                        attempts3++;
                                                        shotValue = 3;
                                                    }
                                                } else if (playerY > 132) {
                                                    attempts3++;
                                                    shotValue = 3;
                                                }
                                            } else {
                                                // An outside shot still plays and can go in, but
                                                // scores 0 and adds no attempt to the statistics.
                                                shotValue = 0;
                                            }
                                            // The shot goes in when the meter stops on the pointer
                                            if ((Math.abs((playerX - powerMeter1.getWidth() / 2 + 3 + aimOffset + 2) - (playerX - powerMeter1.getWidth() / 2 - 4 + meterOffset + 3))) <= 2) {
                                                shotMissed = 0;
                                            } else {
                                                shotMissed = 1;
                                            }
                                            // Stops the meter. drawPlayer then plays the shooting
                                            // frames from phase 1.
                                            shotPhase = 1;
                                        }
                                        break;
                                    case 1:
                                        // Mode 1 scores nothing from here: a press inside the area
                                        // started a dunk, so only an outside jump shot reaches
                                        // this test, with value 0.
                                        if (inDefenderArea == 0 && shotPhase == 0) {
                                            shotValue = 0;
                                            // The offset is 5 here instead of 3, so the window
                                            // becomes |aimOffset + 4 - meterOffset| <= 2, two
                                            // pixels lower than in mode 0.
                                            if ((Math.abs((playerX - powerMeter1.getWidth() / 2 + 3 + aimOffset + 2) - (playerX - powerMeter1.getWidth() / 2 - 4 + meterOffset + 5))) <= 2) {
                                                shotMissed = 0;
                                            } else {
                                                shotMissed = 1;
                                            }
                                            shotPhase = 1;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
        }
    }

    // Drawing the player
    private void drawPlayer(Graphics g) {
        // Draws and advances one frame of the current action. Each case draws a net image. Shots
        // also settle the result here, adding points and moving the defender, and then set
        // playerAction back to 0.
        switch (playerAction) {
            case 0:
                // The resting net at (108, 39) is drawn before the player, so the player appears
                // over it.
                g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                switch (animFrame) {
                    case 0:
                    case 6:
                        g.drawImage(ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY - standImages[0].getHeight() + 30, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[1], playerX - standImages[0].getWidth() / 2 + 32, playerY - standImages[0].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                    case 1:
                        g.drawImage(ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY - standImages[0].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[1], playerX - standImages[0].getWidth() / 2 + 30, playerY - standImages[0].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                    case 2:
                        g.drawImage(ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawImage(standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                    case 3:
                        g.drawImage(ballImages[1], playerX - standImages[0].getWidth() / 2 + 44, playerY, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawImage(standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                    case 4:
                        g.drawImage(ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY - standImages[0].getHeight() + 40, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                    case 5:
                        g.drawImage(ballImages[0], playerX - standImages[0].getWidth() / 2 + 44, playerY - standImages[0].getHeight() + 38, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[1], playerX - standImages[0].getWidth() / 2 + 30, playerY - standImages[0].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                }
                // Seven-step loop: frames 0 to 5 are drawn as listed, and 6 repeats 0 before
                // wrapping.
                if (animFrame < 6) {
                    animFrame++;
                } else {
                    animFrame = 0;
                }
                break;
            case 2:
                g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                drawDribble(g);
                if (dribbleFrame < 7) {
                    dribbleFrame++;
                } else {
                    dribbleFrame = 0;
                }
                // Moves 6 pixels per paint while below 156, so it stops somewhere from 151 to 156:
                // from 160 it goes to 154 and stops.
                if (playerY > 156) {
                    playerY -= 6;
                }
                break;
            case 4:
                g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                drawLeftMove(g);
                if (leftFrame < 4) {
                    leftFrame++;
                } else {
                    leftFrame = 0;
                }
                // Moves 8 pixels per paint while more than 8 pixels right of half a run frame's
                // width, so the body's left half stays on screen.
                if (playerX > ((moveLeftImages[1].getWidth() / 2) + 8)) {
                    playerX -= 8;
                }
                break;
            case 6:
                g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                drawRightMove(g);
                if (rightFrame < 4) {
                    rightFrame++;
                } else {
                    rightFrame = 0;
                }
                // Moves 8 pixels per paint toward the right edge, stopping once within 6 pixels of
                // half a frame width from it.
                if (playerX < screenWidth - (moveLeftImages[1].getWidth() / 2) - 6) {
                    playerX += 8;
                }
                break;
            case 8:
                g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                drawDribble(g);
                if (dribbleFrame < 7) {
                    dribbleFrame++;
                } else {
                    dribbleFrame = 0;
                }
                // Moves 6 pixels per paint while above screenHeight - 44, so the feet can end up
                // to 5 pixels past that line.
                if (playerY < (screenHeight - 20) - 18 - 6) {
                    playerY += 6;
                }
                break;
            case 12:
                // Ball flight towards the basket
                if (shotPhase >= 5) {
                    switch (arcSubstate) {
                        case 0:
                            g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                            if (arcStep < 8) {
                                // The first eight steps interpolate linearly toward the end point
                                // and lift the ball by arcStep * 45 / 11 pixels. With ballStartY
                                // 150 and ballEndY 25, step 7 lands at 150 - 79 - 28 = 43.
                                g.drawImage(ballImages[0], ballStartX + arcStep * (ballEndX - ballStartX) / 11, ballStartY + arcStep * (ballEndY - ballStartY) / 11 - arcStep * 45 / 11, Graphics.TOP | Graphics.LEFT);
                            } else {
                                // Steps 8 to 11 drop in a straight line from ballArcY to ballEndY.
                                // Continuing the example, y is 43, 37, 31 and then exactly 25 at
                                // step 11.
                                g.drawImage(ballImages[0], ballStartX + arcStep * (ballEndX - ballStartX) / 11, ballArcY + (ballEndY - ballArcY) * (arcStep - 8) / 3, Graphics.TOP | Graphics.LEFT);
                            }
                            // The final step is still drawn at the end point before the switch to
                            // the result, so the ball visibly reaches (113, 25).
                            if (arcStep < 11) {
                                arcStep++;
                            } else {
                                arcFrame = 1;
                                arcSubstate = 1;
                            }
                            break;
                        case 1:
                            // A make drops the ball through the net. Points, score and the make
                            // counter change only on arcFrame 1, so they are added once even
                            // though this branch runs for eight paints.
                            if (shotMissed == 0) {
                                if (arcFrame == 1) {
                                    switch (shotValue) {
                                        case 2:
                                            made2++;
                                            break;
                                        case 3:
                                            made3++;
                                            break;
                                    }
                                    points += shotValue;
                                    score = points;
                                }
                                if (arcFrame <= 6) {
                                    // The drop goes 13, 26, 40, 53, 66 and 80 pixels below the end
                                    // point over frames 1 to 6. Frame 7 bounces back to 65, and
                                    // frame 8 settles at 80.
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + arcFrame * 80 / 6, Graphics.TOP | Graphics.LEFT);
                                } else if (arcFrame == 7) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + 80 - 15, Graphics.TOP | Graphics.LEFT);
                                } else if (arcFrame == 8) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + 80, Graphics.TOP | Graphics.LEFT);
                                }
                                // Frames 1 to 4 step through net images 0 to 3 while the ball
                                // passes, and later frames show the resting net.
                                if (arcFrame <= 4) {
                                    g.drawImage(netImages[arcFrame - 1], 108, 39, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                                }
                                // Breaking here keeps the result running. The clean-up below runs
                                // only in the paint that draws frame 8.
                                if (arcFrame < 8) {
                                    arcFrame++;
                                    break;
                                }
                                // A make from inside the area escalates the defence. The first
                                // make moves the defender to a random spot in the wider box; the
                                // second switches to mode 1 and places it in the inner box. A make
                                // from outside resets both.
                                if (inDefenderArea == 1) {
                                    if (defenderMoves < 1) {
                                        defenderMoves++;
                                        // Wide box: x from screenWidth / 4 and y from 150. Both
                                        // rolls need screenWidth of at least 2 and screenHeight
                                        // above 188 so the modulus is positive.
                                        defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                                        defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                                    } else {
                                        defenseMode = 1;
                                        // Inner box: x from screenWidth / 3 to just under 2 *
                                        // screenWidth / 3, and y from 220, which needs
                                        // screenHeight above 258.
                                        defenderX = (screenWidth / 3) + Math.abs(random.nextInt() % (screenWidth / 3));
                                        defenderY = 220 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 220));
                                    }
                                } else {
                                    defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                                    defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                                    defenderMoves = 0;
                                    defenseMode = 0;
                                }
                                // A new heading and speed for the defender, then the player
                                // returns to standing. The shotPhase switch below still draws this
                                // paint's shooting frame.
                                defenderAction = Math.abs(random.nextInt() % 8);
                                defenderDx = 1 + Math.abs(random.nextInt() % 3);
                                defenderDy = 1 + Math.abs(random.nextInt() % 3);
                                animFrame = 0;
                                playerAction = 0;
                                break;
                            }
                            // A miss bounces off: the ball first rises to 20 and then 30 pixels
                            // above the end point, then falls 130 pixels over frames 2 to 8. At
                            // frame 5 it sits at -30 + 65 = 35 below the end point.
                            g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                            if (arcFrame == 0) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 10, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 1) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 20, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame >= 2 && arcFrame <= 8) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + (arcFrame - 2) * 130 / 6, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 9) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + 130 - 15, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 10) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + 130, Graphics.TOP | Graphics.LEFT);
                            }
                            if (arcFrame < 10) {
                                arcFrame++;
                                break;
                            }
                            // After a miss, the defence always returns to mode 0 with its make
                            // count cleared, and the defender is moved into the wider box.
                            defenderMoves = 0;
                            defenseMode = 0;
                            defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                            defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                            defenderAction = Math.abs(random.nextInt() % 8);
                            defenderDx = 1 + Math.abs(random.nextInt() % 3);
                            defenderDy = 1 + Math.abs(random.nextInt() % 3);
                            animFrame = 0;
                            playerAction = 0;
                            break;
                    }
                } else {
                    g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                }
                // The shooting body runs alongside the flight above. Each phase lasts one paint,
                // except phase 0, which runs until release or meter end, and phase 10, which holds
                // until the result code resets playerAction.
                switch (shotPhase) {
                    case 0:
                        g.drawImage(shootUpperImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        // Meter back
                        g.drawImage(powerMeter1, playerX - powerMeter1.getWidth() / 2, playerY - shootUpperImages[0].getHeight() - powerMeter1.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        // Aiming pointer (red)
                        g.setColor(0xff0000);
                        // The pointer is a 5 by 7 red block at aimOffset + 3 from the meter's left
                        // edge. The hit test in keyReleased is built on this same offset.
                        g.fillRect(playerX - powerMeter1.getWidth() / 2 + 3 + aimOffset, playerY - shootUpperImages[0].getHeight() - powerMeter1.getHeight() - 5 + 2, 5, 7);
                        // Moving meter
                        g.drawImage(powerMeter2, playerX - powerMeter1.getWidth() / 2 - 4 + meterOffset, playerY - shootUpperImages[0].getHeight() - powerMeter1.getHeight() - 5 - 6, Graphics.TOP | Graphics.LEFT);
                        // The marker can take twelve positions, 0 to 33. Reaching 33 without a
                        // release counts as a miss and starts the throw anyway.
                        if (meterOffset < 33) {
                            meterOffset += 3;
                        } else {
                            // Held to the end of the meter: a miss
                            shotMissed = 1;
                            shotPhase = 1;
                        }
                        break;
                    case 1:
                        g.drawImage(shootUpperImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        // A one-paint wind-up frame. The meter is no longer drawn from here on.
                        shotPhase = 2;
                        break;
                    case 2:
                        g.drawImage(ballImages[0], playerX - shootUpperImages[1].getWidth() / 2 + 11, playerY - 2 - shootUpperImages[1].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootUpperImages[1], playerX, playerY - 2, Graphics.BOTTOM | Graphics.HCENTER);
                        // The flight start is the hand position of the frame drawn in phase 4. The
                        // arc begins from there once phase 5 is reached.
                        ballStartX = playerX - shootUpperImages[2].getWidth() / 2 + 10;
                        ballStartY = playerY - 7 - shootUpperImages[2].getHeight() - 5;
                        arcStep = 0;
                        ballEndX = 113;
                        ballEndY = 25;
                        arcSubstate = 0;
                        // ballArcY is the height step 7 of the flight would reach, because 7 * 45
                        // / 11 is 28 in integer arithmetic. The descent then starts without a
                        // jump.
                        ballArcY = ballStartY + 7 * (ballEndY - ballStartY) / 11 - 28;
                        shotPhase = 3;
                        break;
                    case 3:
                        g.drawImage(ballImages[0], playerX - shootUpperImages[2].getWidth() / 2 + 10, playerY - 5 - shootUpperImages[2].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootUpperImages[2], playerX, playerY - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 4;
                        break;
                    case 4:
                        g.drawImage(ballImages[0], playerX - shootUpperImages[2].getWidth() / 2 + 10, playerY - 7 - shootUpperImages[2].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootUpperImages[2], playerX, playerY - 7, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 5;
                        break;
                    case 5:
                        g.drawImage(shootUpperImages[3], playerX, playerY - 9, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 6;
                        break;
                    case 6:
                        g.drawImage(shootUpperImages[3], playerX, playerY - 7, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 7;
                        break;
                    case 7:
                        g.drawImage(shootUpperImages[3], playerX, playerY - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 8;
                        break;
                    case 8:
                        g.drawImage(shootUpperImages[4], playerX, playerY - 3, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 9;
                        break;
                    case 9:
                        g.drawImage(shootUpperImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 10;
                        break;
                    case 10:
                        g.drawImage(standImages[2], playerX - standImages[0].getWidth() / 2 + 31, playerY - standImages[0].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(standImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        // The resting pose stays until the result code sets playerAction to 0,
                        // since this case does not advance shotPhase.
                        break;
                }
                break;
            case 14:
                // Ball flight towards the basket
                if (shotPhase >= 7) {
                    switch (arcSubstate) {
                        case 0:
                            g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                            if (arcStep < 8) {
                                // The same arc as the middle shot: linear steps lifted by arcStep
                                // * 45 / 11, continued from ballArcY for steps 8 to 11.
                                g.drawImage(ballImages[0], ballStartX + arcStep * (ballEndX - ballStartX) / 11, ballStartY + arcStep * (ballEndY - ballStartY) / 11 - arcStep * 45 / 11, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(ballImages[0], ballStartX + arcStep * (ballEndX - ballStartX) / 11, ballArcY + (ballEndY - ballArcY) * (arcStep - 8) / 3, Graphics.TOP | Graphics.LEFT);
                            }
                            if (arcStep < 11) {
                                arcStep++;
                            } else {
                                arcFrame = 1;
                                arcSubstate = 1;
                            }
                            break;
                        case 1:
                            // Scoring and defence escalation follow the same rules as the middle
                            // shot. The made branch runs eight paints, and the missed branch ten.
                            if (shotMissed == 0) {
                                if (arcFrame == 1) {
                                    switch (shotValue) {
                                        case 2:
                                            made2++;
                                            break;
                                        case 3:
                                            made3++;
                                            break;
                                    }
                                    points += shotValue;
                                    score = points;
                                }
                                if (arcFrame <= 6) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + arcFrame * 80 / 6, Graphics.TOP | Graphics.LEFT);
                                } else if (arcFrame == 7) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + 80 - 15, Graphics.TOP | Graphics.LEFT);
                                } else if (arcFrame == 8) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + 80, Graphics.TOP | Graphics.LEFT);
                                }
                                if (arcFrame <= 4) {
                                    g.drawImage(netImages[arcFrame - 1], 108, 39, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                                }
                                if (arcFrame < 8) {
                                    arcFrame++;
                                    break;
                                }
                                if (inDefenderArea == 1) {
                                    if (defenderMoves < 1) {
                                        defenderMoves++;
                                        defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                                        defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                                    } else {
                                        defenseMode = 1;
                                        defenderX = (screenWidth / 3) + Math.abs(random.nextInt() % (screenWidth / 3));
                                        defenderY = 220 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 220));
                                    }
                                } else {
                                    defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                                    defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                                    defenderMoves = 0;
                                    defenseMode = 0;
                                }
                                defenderAction = Math.abs(random.nextInt() % 8);
                                defenderDx = 1 + Math.abs(random.nextInt() % 3);
                                defenderDy = 1 + Math.abs(random.nextInt() % 3);
                                animFrame = 0;
                                playerAction = 0;
                                break;
                            }
                            g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                            if (arcFrame == 0) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 10, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 1) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 20, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame >= 2 && arcFrame <= 8) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + (arcFrame - 2) * 130 / 6, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 9) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + 130 - 15, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 10) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + 130, Graphics.TOP | Graphics.LEFT);
                            }
                            if (arcFrame < 10) {
                                arcFrame++;
                                break;
                            }
                            defenderMoves = 0;
                            defenseMode = 0;
                            defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                            defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                            defenderAction = Math.abs(random.nextInt() % 8);
                            defenderDx = 1 + Math.abs(random.nextInt() % 3);
                            defenderDy = 1 + Math.abs(random.nextInt() % 3);
                            animFrame = 0;
                            playerAction = 0;
                            break;
                    }
                } else {
                    g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                }
                switch (shotPhase) {
                    case 0:
                        // In this shot the ball is drawn with the body from the meter phase on, at
                        // hip height.
                        g.drawImage(ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 + 26, playerY - shootLowerImages[0].getHeight() + 24, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        // Meter back
                        g.drawImage(powerMeter1, playerX - powerMeter1.getWidth() / 2, playerY - shootLowerImages[0].getHeight() - powerMeter1.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        // Aiming pointer (red)
                        g.setColor(0xff0000);
                        g.fillRect(playerX - powerMeter1.getWidth() / 2 + 3 + aimOffset, playerY - shootLowerImages[0].getHeight() - powerMeter1.getHeight() - 5 + 2, 5, 7);
                        // Moving meter
                        g.drawImage(powerMeter2, playerX - powerMeter1.getWidth() / 2 - 4 + meterOffset, playerY - shootLowerImages[0].getHeight() - powerMeter1.getHeight() - 5 - 6, Graphics.TOP | Graphics.LEFT);
                        // The same twelve-position meter as the middle shot, ending in a miss at
                        // 33.
                        if (meterOffset < 33) {
                            meterOffset += 3;
                        } else {
                            // Held to the end of the meter: a miss
                            shotMissed = 1;
                            shotPhase = 1;
                        }
                        break;
                    case 1:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 + 26, playerY - shootLowerImages[0].getHeight() + 24, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 2;
                        break;
                    case 2:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[1].getWidth() / 2 + 17, playerY - shootLowerImages[1].getHeight() + 9, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[1], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        // The flight starts from the ball position of phases 4 to 6, the highest
                        // of the three, which is drawn in phase 6 just before release.
                        ballStartX = playerX - shootLowerImages[3].getWidth() / 2 + 22;
                        ballStartY = playerY - 9 - shootLowerImages[3].getHeight() - 5;
                        arcStep = 0;
                        ballEndX = 113;
                        ballEndY = 25;
                        arcSubstate = 0;
                        // The same step-7 matching as the middle shot, so the arc's descent joins
                        // its rise.
                        ballArcY = ballStartY + 7 * (ballEndY - ballStartY) / 11 - 28;
                        shotPhase = 3;
                        break;
                    case 3:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[2].getWidth() / 2 + 17, playerY - shootLowerImages[2].getHeight() - 7, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[2], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 4;
                        break;
                    case 4:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 + 22, playerY - 5 - shootLowerImages[3].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[3], playerX, playerY - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 5;
                        break;
                    case 5:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 + 22, playerY - 7 - shootLowerImages[3].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[3], playerX, playerY - 7, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 6;
                        break;
                    case 6:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 + 22, playerY - 9 - shootLowerImages[3].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(shootLowerImages[3], playerX, playerY - 9, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 7;
                        break;
                    case 7:
                        g.drawImage(shootLowerImages[4], playerX, playerY - 6, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 8;
                        break;
                    case 8:
                        g.drawImage(shootLowerImages[4], playerX, playerY - 3, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 9;
                        break;
                    case 9:
                        g.drawImage(shootLowerImages[2], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        shotPhase = 10;
                        break;
                    case 10:
                        // The closing pose holds until the result code resets playerAction.
                        g.drawImage(shootLowerImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                }
                break;
            // The dunk runs horizontally to the spot, dribbles up to playerY 170, and plays
            // variant-specific frames in phases 2 to 6. Phases 7 to 13 are a shaking close-up that
            // scores two points, and phases 14 and 15 return to the court.
            case 15:
                // Dunk
                g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                switch (shotPhase) {
                    case 0:
                        // Running to the basket
                        switch (shotVariant) {
                            case 0:
                                switch (dunkSide) {
                                    case 4:
                                        // For example, variant 0 from x 100 draws at 100, 106 and
                                        // 112. At 112 the test fails, so x snaps to 117 and the
                                        // vertical run-up begins.
                                        if (playerX < 111) {
                                            drawRightMove(g);
                                            playerX += 6;
                                        } else {
                                            drawRightMove(g);
                                            // Both counters are cleared on arrival, so the phase
                                            // timing and the slowed shot clock start from zero.
                                            animCounter2 = 0;
                                            animCounter = 0;
                                            shotPhase = 1;
                                            playerX = 117;
                                        }
                                        if (rightFrame < 4) {
                                            rightFrame++;
                                        } else {
                                            rightFrame = 0;
                                        }
                                        break;
                                    case 6:
                                        // Running left toward 117: moves while x is above 123, so
                                        // it stops between 118 and 123 before the snap.
                                        if (playerX > 123) {
                                            drawLeftMove(g);
                                            playerX -= 6;
                                        } else {
                                            drawLeftMove(g);
                                            animCounter2 = 0;
                                            animCounter = 0;
                                            shotPhase = 1;
                                            playerX = 117;
                                        }
                                        if (leftFrame < 4) {
                                            leftFrame++;
                                        } else {
                                            leftFrame = 0;
                                        }
                                        break;
                                }
                                break;
                            case 1:
                                switch (dunkSide) {
                                    case 4:
                                        // Variant 1 uses the same rule shifted by three pixels,
                                        // running toward 120 and stopping at 114 or 126.
                                        if (playerX < 114) {
                                            drawRightMove(g);
                                            playerX += 6;
                                        } else {
                                            drawRightMove(g);
                                            animCounter2 = 0;
                                            animCounter = 0;
                                            shotPhase = 1;
                                            playerX = 120;
                                        }
                                        if (rightFrame < 4) {
                                            rightFrame++;
                                        } else {
                                            rightFrame = 0;
                                        }
                                        break;
                                    case 6:
                                        if (playerX > 126) {
                                            drawLeftMove(g);
                                            playerX -= 6;
                                        } else {
                                            drawLeftMove(g);
                                            animCounter2 = 0;
                                            animCounter = 0;
                                            shotPhase = 1;
                                            playerX = 120;
                                        }
                                        if (leftFrame < 4) {
                                            leftFrame++;
                                        } else {
                                            leftFrame = 0;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                    case 1:
                        // Running up to the basket
                        drawDribble(g);
                        if (playerY > 175) {
                            playerY -= 5;
                        } else {
                            animCounter = 0;
                            playerY = 170;
                            shotPhase = 2;
                        }
                        if (dribbleFrame < 7) {
                            dribbleFrame++;
                        } else {
                            dribbleFrame = 0;
                        }
                        break;
                    case 2:
                        // The take-off frame is drawn 20 pixels above the feet and held for four
                        // paints, as each following phase is.
                        g.drawImage(dunkImages[0], playerX, playerY - 20, Graphics.BOTTOM | Graphics.HCENTER);
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 3;
                        }
                        break;
                    case 3:
                        // Variant 0 draws the ball separately above frames 9 to 11. Variant 1's
                        // frames 1 to 4 are drawn without a separate ball and rise higher, to 80
                        // pixels above the feet.
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(ballImages[0], playerX - dunkImages[9].getWidth() / 2 + 15, (playerY - 40) - dunkImages[9].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(dunkImages[9], playerX, playerY - 40, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[1], playerX, playerY - 40, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 4;
                        }
                        break;
                    case 4:
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(ballImages[0], playerX - dunkImages[10].getWidth() / 2 + 19, (playerY - 50) - dunkImages[10].getHeight() - 11, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(dunkImages[10], playerX, playerY - 50, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[2], playerX, playerY - 53, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 5;
                        }
                        break;
                    case 5:
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(ballImages[0], playerX - dunkImages[10].getWidth() / 2 + 19, (playerY - 55) - dunkImages[10].getHeight() - 11, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(dunkImages[10], playerX, playerY - 55, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[3], playerX, playerY - 66, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 6;
                        }
                        break;
                    case 6:
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(ballImages[0], playerX - dunkImages[11].getWidth() / 2 + 15, (playerY - 55) - dunkImages[11].getHeight() - 11, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(dunkImages[11], playerX, playerY - 55, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[4], playerX, playerY - 80, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 7;
                        }
                        break;
                    case 7:
                        // The sound starts on each of the four paints of this phase when soundMode
                        // is 0. Any exception from it is ignored so the animation continues.
                        if (game.soundMode == 0) {
                            try {
                                game.player.start();
                            } catch (Exception e) {
                            }
                        }
                        // The close-up covers the court with titleBackground and redraws the
                        // basket with the ball at the rim. The HUD is hidden for these phases.
                        g.drawImage(titleBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(ballImages[0], 113, 42, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(netImages[1], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[12], playerX, playerY - 52, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[5], playerX, playerY - 60, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        // The two points and the two-point attempt and make are added on the
                        // fourth paint, as the close-up leaves phase 7. Shot position does not
                        // matter for a dunk.
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            attempts2++;
                            made2++;
                            points += 2;
                            score = points;
                            animCounter = 0;
                            shotPhase = 8;
                        }
                        break;
                    case 8:
                        // Phases 8 to 13 draw the backdrop at a new random y from -80 to -1 each
                        // paint, which shakes the view while the ball falls.
                        g.drawImage(titleBackground, 0, -80 + Math.abs(random.nextInt() % 80), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 7, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(ballImages[0], 113, 60, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(starImages[0], 91 + starImages[0].getWidth() / 2, 0 + starImages[0].getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(netImages[2], 108, 45, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[12], playerX, playerY - 52 + 5, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[5], playerX, playerY - 60 + 5, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            // shotPhase++ here and the explicit 10 and 11 in the next phases
                            // advance the same way: one step after four paints.
                            shotPhase++;
                        }
                        break;
                    case 9:
                        g.drawImage(titleBackground, 0, -80 + Math.abs(random.nextInt() % 80), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(ballImages[0], 113, 80, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(starImages[1], screenWidth / 2, 0 + starImages[0].getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(netImages[2], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[12], playerX, playerY - 52, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[5], playerX, playerY - 60, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 10;
                        }
                        break;
                    case 10:
                        g.drawImage(titleBackground, 0, -80 + Math.abs(random.nextInt() % 80), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 4, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(ballImages[0], 113, 90, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(starImages[2], screenWidth / 2, 0 + starImages[0].getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(netImages[2], 108, 42, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[12], playerX, playerY - 52 + 2, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[5], playerX, playerY - 60 + 2, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase = 11;
                        }
                        break;
                    case 11:
                        g.drawImage(titleBackground, 0, -80 + Math.abs(random.nextInt() % 80), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(ballImages[0], 113, 110, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(starImages[3], screenWidth / 2, 0 + starImages[0].getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[12], playerX, playerY - 52, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[5], playerX, playerY - 60, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase++;
                        }
                        break;
                    case 12:
                        g.drawImage(titleBackground, 0, -80 + Math.abs(random.nextInt() % 80), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 2, Graphics.TOP | Graphics.LEFT);
                        // The ball is at its lowest point here, so it uses the floor ball image.
                        g.drawImage(ballImages[1], 113, 130, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[13], playerX, playerY - 40, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[6], playerX, (playerY - 60) - 5, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase++;
                        }
                        break;
                    case 13:
                        g.drawImage(titleBackground, 0, -80 + Math.abs(random.nextInt() % 80), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketDownImage, 107, 45, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(basketUpImage, 95, 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(ballImages[0], 113, 115, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(dunkImages[13], playerX, playerY - 20, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[6], playerX, playerY - 55, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase++;
                        }
                        break;
                    case 14:
                        // From phase 14 the court is drawn again, the HUD returns, and the ball is
                        // shown settling below the basket.
                        g.drawImage(ballImages[0], 113, 125, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(shootUpperImages[0], playerX, playerY - 10, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[7], playerX, playerY - 40, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            animCounter = 0;
                            shotPhase++;
                        }
                        break;
                    case 15:
                        g.drawImage(ballImages[0], 113, 130, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                        switch (shotVariant) {
                            case 0:
                                g.drawImage(shootUpperImages[0], playerX, playerY - 10, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                g.drawImage(dunkImages[8], playerX, playerY - 10, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                        }
                        if (animCounter < 3) {
                            animCounter++;
                        } else {
                            // The dunk ends with the defence back in mode 0 and a new heading. The
                            // defender stays where it was, unlike after a jump shot.
                            animCounter = 0;
                            defenderMoves = 0;
                            defenseMode = 0;
                            defenderAction = Math.abs(random.nextInt() % 8);
                            defenderDx = 1 + Math.abs(random.nextInt() % 3);
                            defenderDy = 1 + Math.abs(random.nextInt() % 3);
                            animFrame = 0;
                            playerAction = 0;
                        }
                        break;
                }
                break;
            case 16:
                // Ball flight towards the basket
                if (shotPhase >= 7) {
                    switch (arcSubstate) {
                        case 0:
                            g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                            if (arcStep < 8) {
                                // The same lifted linear arc. The start x differs because the
                                // mirrored hand is on the other side of the body.
                                g.drawImage(ballImages[0], ballStartX + arcStep * (ballEndX - ballStartX) / 11, ballStartY + arcStep * (ballEndY - ballStartY) / 11 - arcStep * 45 / 11, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(ballImages[0], ballStartX + arcStep * (ballEndX - ballStartX) / 11, ballArcY + (ballEndY - ballArcY) * (arcStep - 8) / 3, Graphics.TOP | Graphics.LEFT);
                            }
                            if (arcStep < 11) {
                                arcStep++;
                            } else {
                                arcFrame = 1;
                                arcSubstate = 1;
                            }
                            break;
                        case 1:
                            // The result rules are the same as for the other jump shots: points
                            // once at arcFrame 1 on a make, and escalation or reset of the defence
                            // when the result ends.
                            if (shotMissed == 0) {
                                if (arcFrame == 1) {
                                    switch (shotValue) {
                                        case 2:
                                            made2++;
                                            break;
                                        case 3:
                                            made3++;
                                            break;
                                    }
                                    points += shotValue;
                                    score = points;
                                }
                                if (arcFrame <= 6) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + arcFrame * 80 / 6, Graphics.TOP | Graphics.LEFT);
                                } else if (arcFrame == 7) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + 80 - 15, Graphics.TOP | Graphics.LEFT);
                                } else if (arcFrame == 8) {
                                    g.drawImage(ballImages[0], ballEndX, ballEndY + 80, Graphics.TOP | Graphics.LEFT);
                                }
                                if (arcFrame <= 4) {
                                    g.drawImage(netImages[arcFrame - 1], 108, 39, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                                }
                                if (arcFrame < 8) {
                                    arcFrame++;
                                    break;
                                }
                                if (inDefenderArea == 1) {
                                    if (defenderMoves < 1) {
                                        defenderMoves++;
                                        defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                                        defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                                    } else {
                                        defenseMode = 1;
                                        defenderX = (screenWidth / 3) + Math.abs(random.nextInt() % (screenWidth / 3));
                                        defenderY = 220 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 220));
                                    }
                                } else {
                                    defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                                    defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                                    defenderMoves = 0;
                                    defenseMode = 0;
                                }
                                defenderAction = Math.abs(random.nextInt() % 8);
                                defenderDx = 1 + Math.abs(random.nextInt() % 3);
                                defenderDy = 1 + Math.abs(random.nextInt() % 3);
                                animFrame = 0;
                                playerAction = 0;
                                break;
                            }
                            g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                            if (arcFrame == 0) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 10, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 1) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 20, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame >= 2 && arcFrame <= 8) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + (arcFrame - 2) * 130 / 6, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 9) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + 130 - 15, Graphics.TOP | Graphics.LEFT);
                            } else if (arcFrame == 10) {
                                g.drawImage(ballImages[0], ballEndX, ballEndY - 30 + 130, Graphics.TOP | Graphics.LEFT);
                            }
                            if (arcFrame < 10) {
                                arcFrame++;
                                break;
                            }
                            defenderMoves = 0;
                            defenseMode = 0;
                            defenderX = (screenWidth / 4) + Math.abs(random.nextInt() % (screenWidth / 2));
                            defenderY = 150 + Math.abs(random.nextInt() % ((screenHeight - 20) - 18 - 150));
                            defenderAction = Math.abs(random.nextInt() % 8);
                            defenderDx = 1 + Math.abs(random.nextInt() % 3);
                            defenderDy = 1 + Math.abs(random.nextInt() % 3);
                            animFrame = 0;
                            playerAction = 0;
                            break;
                    }
                } else {
                    g.drawImage(netImages[0], 108, 39, Graphics.TOP | Graphics.LEFT);
                }
                switch (shotPhase) {
                    case 0:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 - 3, playerY - shootLowerImages[0].getHeight() + 24, Graphics.TOP | Graphics.LEFT);
                        // Body frames go through drawSprite with TRANS_MIRROR to face the other
                        // way. The ball image is symmetric enough to be drawn directly.
                        drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        // Meter back
                        g.drawImage(powerMeter1, playerX - powerMeter1.getWidth() / 2, playerY - shootLowerImages[0].getHeight() - powerMeter1.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        // Aiming pointer (red)
                        g.setColor(0xff0000);
                        g.fillRect(playerX - powerMeter1.getWidth() / 2 + 3 + aimOffset, playerY - shootLowerImages[0].getHeight() - powerMeter1.getHeight() - 5 + 2, 5, 7);
                        // Moving meter
                        g.drawImage(powerMeter2, playerX - powerMeter1.getWidth() / 2 - 4 + meterOffset, playerY - shootLowerImages[0].getHeight() - powerMeter1.getHeight() - 5 - 6, Graphics.TOP | Graphics.LEFT);
                        // The same twelve-position meter and miss at the end as the other shots.
                        if (meterOffset < 33) {
                            meterOffset += 3;
                        } else {
                            // Held to the end of the meter: a miss
                            shotMissed = 1;
                            shotPhase = 1;
                        }
                        break;
                    case 1:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[0].getWidth() / 2 - 3, playerY - shootLowerImages[0].getHeight() + 24, Graphics.TOP | Graphics.LEFT);
                        drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 2;
                        break;
                    case 2:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[1].getWidth() / 2 + 5, playerY - shootLowerImages[1].getHeight() + 9, Graphics.TOP | Graphics.LEFT);
                        drawSprite(g, shootLowerImages[1], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        // The release point uses a -2 offset, the mirrored counterpart of the +22
                        // in the left-side shot.
                        ballStartX = playerX - shootLowerImages[3].getWidth() / 2 - 2;
                        ballStartY = playerY - 9 - shootLowerImages[3].getHeight() - 5;
                        arcStep = 0;
                        ballEndX = 113;
                        ballEndY = 25;
                        arcSubstate = 0;
                        ballArcY = ballStartY + 7 * (ballEndY - ballStartY) / 11 - 28;
                        shotPhase = 3;
                        break;
                    case 3:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[2].getWidth() / 2 + 5, playerY - shootLowerImages[2].getHeight() - 7, Graphics.TOP | Graphics.LEFT);
                        drawSprite(g, shootLowerImages[2], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 4;
                        break;
                    case 4:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 - 2, playerY - 5 - shootLowerImages[3].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        drawSprite(g, shootLowerImages[3], playerX, playerY - 5, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 5;
                        break;
                    case 5:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 - 2, playerY - 7 - shootLowerImages[3].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        drawSprite(g, shootLowerImages[3], playerX, playerY - 7, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 6;
                        break;
                    case 6:
                        g.drawImage(ballImages[0], playerX - shootLowerImages[3].getWidth() / 2 - 2, playerY - 9 - shootLowerImages[3].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        drawSprite(g, shootLowerImages[3], playerX, playerY - 9, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 7;
                        break;
                    case 7:
                        drawSprite(g, shootLowerImages[4], playerX, playerY - 6, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 8;
                        break;
                    case 8:
                        drawSprite(g, shootLowerImages[4], playerX, playerY - 3, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 9;
                        break;
                    case 9:
                        drawSprite(g, shootLowerImages[2], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        shotPhase = 10;
                        break;
                    case 10:
                        // The closing pose, mirrored, holds until the result code resets
                        // playerAction.
                        drawSprite(g, shootLowerImages[0], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        break;
                }
                break;
        }
    }

    // Player running left
    private void drawLeftMove(Graphics g) {
        // The ball bounces 30, 45 and 60 pixels below the top of the frame, touches the feet line
        // in frame 3 with the floor image, and rises back to 45.
        switch (leftFrame) {
            case 0:
                g.drawImage(ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY - moveLeftImages[leftFrame].getHeight() + 30, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawImage(ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY - moveLeftImages[leftFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY - moveLeftImages[leftFrame].getHeight() + 60, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawImage(ballImages[1], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 4:
                g.drawImage(ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY - moveLeftImages[leftFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
                break;
        }
        // The body is drawn after the ball, so the ball shows only where the body frame leaves it
        // uncovered.
        g.drawImage(moveLeftImages[leftFrame], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
    }

    // Player running right (mirrored left frames)
    private void drawRightMove(Graphics g) {
        // The same bounce as leftward movement, with the ball 41 pixels right of the frame's left
        // edge instead of 5 left of it, to sit on the mirrored hand side.
        switch (rightFrame) {
            case 0:
                g.drawImage(ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY - moveLeftImages[rightFrame].getHeight() + 30, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawImage(ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY - moveLeftImages[rightFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY - moveLeftImages[rightFrame].getHeight() + 60, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawImage(ballImages[1], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 4:
                g.drawImage(ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY - moveLeftImages[rightFrame].getHeight() + 45, Graphics.TOP | Graphics.LEFT);
                break;
        }
        // Right movement has no frames of its own: the left frames are mirrored about their
        // centre.
        drawSprite(g, moveLeftImages[rightFrame], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
    }

    // Drawing the hud (quarter and shot clock)
    private void drawHud(Graphics g, int x, int y, int spacing) {
        // The quarter image sits at a fixed spot, while the clock row uses the x, y and spacing
        // passed in.
        g.drawImage(quarterImages[level - 1], 17, 8, Graphics.TOP | Graphics.LEFT);
        g.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
        g.drawImage(digitImages[10], x + spacing * 1, y, Graphics.TOP | Graphics.LEFT);
        // The clock is drawn as image 0, image 10, then two digits. 47 gives 4 and 7, and 7 gives
        // 0 and 7, so the row always has four images for values 0 to 99.
        if (shotClock >= 0 && shotClock <= 9) {
            g.drawImage(digitImages[0], x + spacing * 2, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(digitImages[shotClock], x + spacing * 3, y, Graphics.TOP | Graphics.LEFT);
        } else {
            if (shotClock >= 10 && shotClock <= 99) {
                g.drawImage(digitImages[shotClock / 10], x + spacing * 2, y, Graphics.TOP | Graphics.LEFT);
                // shotClock minus ten times its tens digit is the units digit, so 47 - 40 gives 7.
                g.drawImage(digitImages[shotClock - ((shotClock / 10) * 10)], x + spacing * 3, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // Draws a three digit number
    private void drawNumber(Graphics g, int x, int y, int spacing, int number) {
        // Zero-pads to three digits: 7 draws 0, 0, 7, and 42 draws 0, 4, 2. Values below 0 or
        // above 999 draw nothing.
        if (number >= 0 && number <= 9) {
            g.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(digitImages[0], x + spacing * 1, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(digitImages[number], x + spacing * 2, y, Graphics.TOP | Graphics.LEFT);
        } else {
            if (number >= 10 && number <= 99) {
                g.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(digitImages[number / 10], x + spacing * 1, y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(digitImages[number - ((number / 10) * 10)], x + spacing * 2, y, Graphics.TOP | Graphics.LEFT);
            } else {
                if (number >= 100 && number <= 999) {
                    g.drawImage(digitImages[number / 100], x, y, Graphics.TOP | Graphics.LEFT);
                    // For 135, the hundreds digit is 135 / 100 = 1, the tens digit is (135 - 100)
                    // / 10 = 3, and the units digit is 135 - 100 - 30 = 5.
                    g.drawImage(digitImages[((number - (number / 100) * 100)) / 10], x + spacing * 1, y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(digitImages[number - (number / 100) * 100 - (((number - (number / 100) * 100)) / 10) * 10], x + spacing * 2, y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    // Player dribbling up or down
    private void drawDribble(Graphics g) {
        // The ball's x comes from frame 0's width so it stays in one column. Its y comes from the
        // current frame's height, with frame 2 drawing the floor ball at the feet line.
        switch (dribbleFrame) {
            case 0:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 28, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 70, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(ballImages[1], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 3:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 55, Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 40, Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 35, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 26, Graphics.TOP | Graphics.LEFT);
                break;
            case 7:
                g.drawImage(ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY - moveUpImages[dribbleFrame].getHeight() + 26, Graphics.TOP | Graphics.LEFT);
                break;
        }
        // The body goes on top of the ball, as in the other movement helpers.
        g.drawImage(moveUpImages[dribbleFrame], playerX, playerY, Graphics.BOTTOM | Graphics.HCENTER);
    }

    // Floor reflection of the player running left
    private void drawLeftMoveReflection(Graphics g) {
        // Mirror of drawLeftMove about y = playerY: each offset changes sign and TOP and BOTTOM
        // anchors swap, so the ball's bounce shows upside down below the feet.
        switch (leftFrame) {
            case 0:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY + moveLeftImages[leftFrame].getHeight() - 30, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 1:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY + moveLeftImages[leftFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 2:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY + moveLeftImages[leftFrame].getHeight() - 60, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 3:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 4:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[leftFrame].getWidth() / 2 - 5, playerY + moveLeftImages[leftFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
        }
        drawSprite(g, moveLeftImages[leftFrame], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
    }

    // Floor reflection of the player running right
    private void drawRightMoveReflection(Graphics g) {
        // Mirror of drawRightMove about the feet line, with the same +41 ball offset so it sits
        // under the mirrored hand.
        switch (rightFrame) {
            case 0:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY + moveLeftImages[rightFrame].getHeight() - 30, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 1:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY + moveLeftImages[rightFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 2:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY + moveLeftImages[rightFrame].getHeight() - 60, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 3:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 4:
                drawSprite(g, ballImages[0], playerX - moveLeftImages[rightFrame].getWidth() / 2 + 41, playerY + moveLeftImages[rightFrame].getHeight() - 45, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
        }
        // The body uses TRANS_ROT180 because drawRightMove already mirrors the left frame
        // horizontally; adding the vertical flip gives a half turn.
        drawSprite(g, moveLeftImages[rightFrame], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
    }

    // Floor reflection of the player dribbling up or down
    private void drawDribbleReflection(Graphics g) {
        // Mirror of drawDribble about the feet line. It uses the same frame index, so the
        // reflection's bounce follows the ball above it.
        switch (dribbleFrame) {
            case 0:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 28, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 1:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 70, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 2:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 3:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 55, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 4:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 40, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 5:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 35, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 6:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 26, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 7:
                drawSprite(g, ballImages[0], playerX - moveUpImages[0].getWidth() / 2 + 26, playerY + moveUpImages[dribbleFrame].getHeight() - 26, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
        }
        drawSprite(g, moveUpImages[dribbleFrame], playerX, playerY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
    }

    // Draws a transformed image at an anchor point
    private static void drawSprite(Graphics g, Image img, int x, int y,
            int anchor, int transform) {
        // Converts the Graphics anchor into a top-left corner, because Sprite positions by its
        // top-left. With HCENTER and a 31-pixel image, dx is -15, and TOP or LEFT leave the offset
        // at 0.
        int dx = 0;
        int dy = 0;
        if ((anchor & Graphics.RIGHT) != 0) {
            dx = -img.getWidth();
        } else if ((anchor & Graphics.HCENTER) != 0) {
            dx = -(img.getWidth() >> 1);
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            dy = -img.getHeight();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            dy = -(img.getHeight() >> 1);
        }
        // Builds a new Sprite per call. The transform is set before the position, because
        // setTransform moves the sprite to keep its reference pixel fixed, and setting the
        // position afterwards puts the transformed image exactly at the computed corner.
        Sprite sprite = new Sprite(img);
        sprite.setTransform(transform);
        // The offsets use the untransformed width and height. That holds because every transform
        // used here, mirrors and half turns, keeps the image's width and height unchanged.
        sprite.setPosition(x + dx, y + dy);
        sprite.paint(g);
    }
}
