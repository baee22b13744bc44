/*
 * Runs a 32-number wheel betting game on a fixed 176x208 area centred in a 240x320 screen, where
 * each paint call both draws the current view and advances the game by one frame. keyPressed moves
 * the player through the betting sections (intro, number, odd/even, colour, summary) and the chip
 * popup, and placeBet writes each bet into the bets table while debiting balance. Selecting on the
 * summary sets screenMode to 1. From then on each paint turns and slows the wheel over a random
 * length, reads the winning number, calls settleBets once per paint until no bet rows are pending,
 * and finally shows the result sheet. resetGame clears the round for play-again, and exitToMenu
 * returns to the menu canvas or opens a name-entry form, depending on the high-score table in
 * GameData.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All game state lives in instance fields shared by paint and keyPressed; several int and byte
 * fields act as small mode codes (screenMode, menuState, betMode, gameState, gameOver) that both
 * methods read and change, so a new value must be handled in both.
 */
public final class WheelCanvas extends FullCanvas
{
    //~ Instance variables ---------------------------------------------------------------------------------------------

    Wheelette_N240_320 game;
    /**
     * Size of the game area, fixed in the constructor; paint translates the origin so that this
     * area sits centred on the physical screen.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Toggled only while the wheel view is up and the result sheet is not shown; while true, paint
     * skips the full-screen fill and the wheel step and draws the pause box instead.
     */
    boolean paused = false;
    /**
     * Read only in the spinning view, where it decides whether game.player.start is called.
     */
    boolean soundOn = true;
    /**
     * Copied from balance when the player leaves from the result sheet, then compared against the
     * score table in exitToMenu.
     */
    int exitBalance = 0;
    int roundCounter= 0;
    int startAfresh = 1;

    /**
     * Top-left origin for the three backdrop layers of the wheel view; both are set to 0.
     */
    int offsetX;
    int offsetY;

    /**
     * Top-left positions of the images in the wheel view, measured from the translated origin, so
     * the dealer stand sits at 49,75 inside the 176x208 area.
     */
    int dealerX;
    int dealerY;
    int ticketX;
    int ticketY;
    int wheelX;
    int wheelY;
    int indicatorX;
    int indicatorY;
    int magnifierX;
    int magnifierY;

    /**
     * 0 while the wheel moves, 1 from the paint on which frameCount reaches targetSpins + 300;
     * only resetGame sets it back to 0.
     */
    int gameState;
    /**
     * Counts paints since the wheel stopped, starting at 1 on the stopping paint; it drives the
     * magnifier animation and brings up the result sheet at 50.
     */
    int finalTicks;
    /**
     * Alternates between 0 and 1 at the wheel's pace, choosing between the two ticket and wheel
     * image pairs.
     */
    int ticketFrame;
    /**
     * Random length from 100 to 199 chosen on the first spinning paint; every slow-down window in
     * paint is measured from it.
     */
    int targetSpins;

    /**
     * One row per bet: [0] holds the code (1-32 a number, 33 odd, 34 even, 35-38 green, red, blue,
     * black) and [1] the stake. At most 30 bets are taken, and betIndex is the next row to fill;
     * the one row more stays zero after the 30th bet for the loops that read rows 0 to betIndex.
     */
    int[][] bets = new int[31][30];

    /**
     * Number of bet rows still to settle: placeBet sets it to betIndex + 1 and settleBets lowers
     * it by one per call.
     */
    int pendingBets;
    /**
     * Row that the next bet fills. keyPressed raises it only after an accepted bet, and select
     * opens the chip popup only while it is below 30.
     */
    int betIndex;

    /**
     * Set from wheelOffset on every stopped paint; the mapping gives a value from 1 to 32.
     */
    int winningNumber;
    /**
     * Debited by placeBet, credited by settleBets, and loaded from GameData or topped up on the
     * first paint of a game.
     */
    int balance;
    /**
     * The first payout of each kind in the round, kept for the result sheet; each matching *Set
     * flag turns 1 once its value is taken, and only resetGame clears them.
     */
    int numberWin;
    int oddEvenWin;
    int colorWin;
    int numberWinSet;
    int oddEvenWinSet;
    int colorWinSet;

    /**
     * 0 for the betting screens, 1 for the wheel view; select on the summary sets 1 and resetGame
     * sets 0.
     */
    int screenMode;
    /**
     * Positions of the chip-popup arrows, bet button and betting panel. The button position comes
     * from the screen size, giving 166,183.
     */
    int leftArrowX;
    int leftArrowY;
    int betButtonX;
    int betButtonY;
    int betPanelX;
    int betPanelY;

    /**
     * Its meaning depends on menuState: a panel position from 1 to 32 in the number section, 1 or
     * 2 for even and odd, 1 to 4 for the colours. placeBet overwrites it in the number section.
     */
    int selectedNumber;
    /**
     * chipIndex runs from 0 to 4 and chooses the chip; the chip-popup branch of paint turns it
     * into chipValue as 1, 5, 10, 25 or 50.
     */
    int chipIndex;
    int chipValue;

    /**
     * betMode is 1 while the chip popup is open. menuState is 0 intro, 1 number, 2 odd/even, 3
     * colour, 4 summary. insufficientFlag marks a bet refused by placeBet, betConfirmed marks a
     * confirmed popup, and notEnoughFlag asks for its popup on the betting screen.
     */
    byte betMode;
    byte resetSelection;
    byte menuState;
    byte insufficientFlag;
    byte betConfirmed;
    byte notEnoughFlag;

    /**
     * Turns 1 when the result sheet is drawn; the soft keys then mean play-again and
     * save-and-leave, and pause is blocked.
     */
    int gameOver;

    /**
     * Counts the paints for which a warning popup has been shown; both popups share it and clear
     * it when it passes 30.
     */
    int messageTimer;
    /**
     * Cycles 0 to 5, one step per paint that draws arrows. Values 0 to 2 draw the arrows at rest
     * and 3 to 5 draw them shifted, so they bob.
     */
    int arrowBlink;
    /**
     * flashPending enables a short flash of the current section's selection overlay, and
     * blinkCounter counts the flashes; up and down set them back to 1 and 0 to replay it.
     */
    byte flashPending;
    int blinkCounter;
    /**
     * What the last confirmed bet would pay, shown in the chip popup after confirmation.
     */
    int lastReturn;

    /**
     * totalPossibleReturn adds up what each bet would pay. totalStake is the sum of stakes shown
     * on the summary and result sheet, and stakeComputed keeps that sum from being added twice.
     */
    int totalPossibleReturn;
    int totalStake;
    int stakeComputed;

    /**
     * Top-left of the balance sheet on the summary screen.
     */
    int balanceX;
    int balanceY;

    /**
     * Base position for text on the summary and result sheet; the draw calls add fixed offsets to
     * it.
     */
    int textX;
    int textY;
    /**
     * Set to 1 by play-again so the first paint of the new round keeps the current balance instead
     * of reloading GameData; nothing in this class sets it back to 0.
     */
    byte restartFlag = 0;
    /**
     * 1 while the intro sequence flashes the number, odd/even and colour overlays in turn; the
     * number section sets it back to 0 once the sequence ends.
     */
    byte flashMode;

    /**
     * Screen x of the 64 wheel slots, listed twice over, so pos + wheelOffset (at most 62 + 63 =
     * 125) indexes without wrapping. Number num is drawn at slot 2 * (num - 1) + wheelOffset, so
     * each number spans two slots.
     */
    int[] cellX = {
        37, 29, 28, 22, 18, 14, 12, 8, 8, 6, 8, 7, 9, 11, 11, 14, 20, 24, 27, 32, 39, 45, 50, 56, 64, 71, 77, 84, 93,
        100, 105, 112, 118, 124, 129, 133, 139, 142, 144, 146, 148, 148, 149, 148, 149, 146, 143, 139, 137, 131, 129,
        122, 117, 109, 106, 98, 91, 82, 78, 69, 62, 54, 50, 42, 37, 29, 28, 22, 18, 14, 12, 8, 8, 6, 8, 7, 9, 11, 11,
        14, 20, 24, 27, 32, 39, 45, 50, 56, 64, 71, 77, 84, 93, 100, 105, 112, 118, 124, 129, 133, 139, 142, 144, 146,
        148, 148, 149, 148, 149, 146, 143, 139, 137, 131, 129, 122, 117, 109, 106, 98, 91, 82, 78, 69, 62, 54, 50, 42
    };
    /**
     * Screen y of the same 64 slots, in the same doubled order as cellX.
     */
    int[] cellY = {
        21, 25, 32, 37, 42, 48, 53, 60, 69, 76, 82, 89, 97, 104, 109, 116, 122, 127, 131, 135, 140, 143, 146, 148, 151,
        151, 151, 149, 150, 147, 145, 141, 137, 132, 131, 124, 117, 109, 109, 100, 92, 83, 81, 72, 64, 56, 52, 44, 38,
        31, 30, 23, 19, 14, 15, 11, 11, 9, 9, 9, 10, 12, 13, 16, 21, 25, 32, 37, 42, 48, 53, 60, 69, 76, 82, 89, 97,
        104, 109, 116, 122, 127, 131, 135, 140, 143, 146, 148, 151, 151, 151, 149, 150, 147, 145, 141, 137, 132, 131,
        124, 117, 109, 109, 100, 92, 83, 81, 72, 64, 56, 52, 44, 38, 31, 30, 23, 19, 14, 15, 11, 11, 9, 9, 9, 10, 12,
        13, 16
    };
    /**
     * Label positions around the betting panel; the draw loops use entries 2 to 15 only.
     */
    int[] labelX = {8, 5, 20, 26, 35, 46, 58, 72, 87, 102, 114, 127, 138, 147, 155, 157};
    int[] labelY = {24, 35, 53, 65, 78, 87, 93, 97, 97, 96, 91, 85, 76, 65, 51, 36};

    /**
     * Images are loaded once in the constructor and only read afterwards.
     */
    Image bgImage;
    Image border1;
    Image border2;
    Image standImage;
    Image ticketImage1;
    Image ticketImage2;
    Image wheelBlack;
    Image wheelWhite;
    Image wheelImage1;
    Image wheelImage2;
    /**
     * Index 0 of each of these arrays is left empty because the loaders start at 1. The four
     * colour arrays hold images 1 to 5, and colorSet picks among 1 to 4.
     */
    Image[] redImages = new Image[6];
    Image[] blueImages = new Image[6];
    Image[] greenImages = new Image[6];
    Image[] blackImages = new Image[6];
    Image[] chipImages = new Image[6];
    Image[] wheelBetImages = new Image[3];
    Image[] betTextImages = new Image[3];
    Image[] selectImages = new Image[3];
    Image[] colorImages = new Image[5];
    Image[] magnifyImages = new Image[5];
    Image wheelOverlay;
    Image betButton;
    Image bettingScreen;
    Image bettingImage;
    Image arrowRightAro;
    Image arrowLeftAro;
    Image arrowLeft;
    Image arrowRight;
    Image indicatorImage;
    Image noSelImage;
    Image oddSelImage;
    Image colorSelImage;
    Image balanceSheet;
    Image saveButton;
    Image betAgainButton;
    Image popupImage;
    Image joyImage;
    /**
     * frameCount and tickCount count spinning paints and pace the wheel. wheelOffset is the
     * wheel's turn in slots, kept from 0 to 63. colorSet chooses the cell image variant, and
     * paintCount counts every paint, with its parity and multiples of 3 driving the blinking.
     */
    int frameCount;
    int tickCount;
    int wheelOffset;
    int colorSet;
    int paintCount;
    Random random;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    WheelCanvas(Wheelette_N240_320 midlet) //Constructor
    {
        // Fields left unset here stay at Java defaults (0, null, false) until paint, placeBet or
        // keyPressed set them.
        game = midlet;

        // The game area is fixed at 176x208 whatever the device size; paint centres it with
        // translate(32,56).
        screenWidth = 176;
        screenHeight = 208;
        random = new Random();  //creates a new instance of the class Random to generate random numbers
        offsetX = 0;
        offsetY = 0;

        dealerX = 49;
        dealerY = 75;
        ticketX = 49;
        ticketY = 174;
        wheelX = 15;
        wheelY = 17;
        indicatorX = 10;
        indicatorY = 13;
        magnifierX = 24;
        magnifierY = 67;

        frameCount = 0;
        tickCount = 0;
        colorSet = 1;
        wheelOffset = 0;
        paintCount = 0;

        screenMode = 0;
        leftArrowX = 26;
        leftArrowY = 118;
        // Works out to 166,183; paint adds 42,62 when drawing the bet button so it lands at the
        // lower-right corner of the full screen.
        betButtonX = screenWidth - 10;
        betButtonY = screenHeight - 25;
        betPanelX = 14;
        betPanelY = 29;
        balanceX = 3;
        balanceY = 83;
        textX = 12;
        textY = 116;

        gameOver = 0;
        selectedNumber = 1;
        chipValue = 1;
        lastReturn = 0;
        arrowBlink = 0;
        flashPending = 1;
        blinkCounter = 0;

        try
        {
            // Called before any drawText in paint, which relies on it.
            TextRenderer.init();
            // All loads share one try block: if one createImage throws, the rest are skipped, so
            // that image and every later one stay null.
            border1 = Image.createImage("/border1.png");
            border2 = Image.createImage("/border2.png");
            bgImage = Image.createImage("/bg.png");
            standImage = Image.createImage("/stand1.png");
            ticketImage1 = Image.createImage("/ticket1.png");
            ticketImage2 = Image.createImage("/ticket2.png");
            wheelImage1 = Image.createImage("/wheel1.png");
            wheelImage2 = Image.createImage("/wheel2.png");
            wheelBlack = Image.createImage("/wheelblak.png");
            wheelWhite = Image.createImage("/wheelwhite.png");

            // File numbers 1 to 5 go to array slots 1 to 5, so slot 0 stays null.
            for (int idx = 1; idx < 6; idx++)
            {
                redImages[idx] = Image.createImage("/red" + idx + ".png");
                blueImages[idx] = Image.createImage("/blu" + idx + ".png");
                greenImages[idx] = Image.createImage("/green" + idx + ".png");
                blackImages[idx] = Image.createImage("/blak" + idx + ".png");
                chipImages[idx] = Image.createImage("/bet/chip" + idx + ".png");
            }

            // Only slots 1 and 2 are filled; the panel and selector art is chosen by these indexes
            // in paint.
            for (int idx = 1; idx < 3; idx++)
            {
                wheelBetImages[idx] = Image.createImage("/bet/wheel" + idx + ".png");
                betTextImages[idx] = Image.createImage("/bet/text" + idx + ".png");
                selectImages[idx] = Image.createImage("/bet/aroselect" + idx + ".png");
            }

            // Slots 1 to 4 hold the colour-panel images that menuState 3 picks by selectedNumber.
            for (int idx = 1; idx < 5; idx++)
            {
                colorImages[idx] = Image.createImage("/bet/color" + idx + ".png");
            }

            for (int idx = 1; idx < 5; idx++)
            {
                magnifyImages[idx] = Image.createImage("/magnify" + idx + ".png");
            }

            wheelOverlay = Image.createImage("/whee1.png");
            bettingScreen = Image.createImage("/bet/bettingscreen.png");
            bettingImage = Image.createImage("/bet/betting.png");
            betButton = Image.createImage("/bet/bet.png");
            balanceSheet = Image.createImage("/bet/bal_sheet.png");
            arrowRightAro = Image.createImage("/aro_r.png");
            arrowLeftAro = Image.createImage("/aro_l.png");
            arrowLeft = Image.createImage("/arrow_left.png");
            arrowRight = Image.createImage("/arrow_right.png");
            noSelImage = Image.createImage("/nosel.png");
            oddSelImage = Image.createImage("/oddsel.png");
            colorSelImage = Image.createImage("/colorsel.png");
            indicatorImage = Image.createImage("/indicator.png");
            joyImage = Image.createImage("/joy.png");
            saveButton = Image.createImage("/bet/save.png");
            betAgainButton = Image.createImage("/bet/betagain.png");
            popupImage = Image.createImage("/popup1.png");
        }
        catch (Exception ex)
        {
            System.out.println("Image Not Found" + ex);
        }
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    // called by the system to display content on the screen
    public final void paint(Graphics graphics)
    {
        // Counts every paint, in every mode. resetGame sets it to 0, so the next paint counts as 1
        // and runs the first-paint setup below.
        paintCount++;
        // The fill covers the whole 240x320 screen because it comes before the translate.
        graphics.setColor(0,0,10);
        if(paused != true)
            graphics.fillRect(0, 0, 240, 320); //fills a rectangle with (x-pos,y-pos,width,height)
        // (240 - 176) / 2 = 32 and (320 - 208) / 2 = 56, which centres the game area; the later
        // setClip(-32,-56,240,320) calls cover the whole physical screen in these shifted
        // coordinates.
        graphics.translate(32,56); //for moving the origin

        // Drawing is clipped to the game area; each place that widens the clip to draw buttons
        // outside it restores this one afterwards.
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // Runs on the first paint after construction or resetGame. A fresh game starts from
        // GameData.balance, while after play-again restartFlag keeps the current balance.
        // A zero or negative balance is topped up to 1000.
        if (paintCount == 1)
        {
            if(restartFlag == 0)
            {
                balance = GameData.balance;
            }
            if(balance <=0)
            {
                balance = 1000;
            }
        }

        // A paused spin falls through to the else branch below, where screenMode 1 reaches the
        // pause box; frameCount, tickCount and wheelOffset do not move until the game is unpaused.
        if((paused != true) && (screenMode == 1))
        {
            // start is called on every spinning paint while sound is on, not just once.
            if (soundOn && (gameState == 0))
            {
                try
                {
                    game.player.start();
                }
                catch (Exception ex)
                {
                    System.out.println("Exception in Playing Intro Sound " + ex);
                }
            }

            // The first spinning paint after resetGame sees frameCount 1, which is the only time
            // targetSpins is drawn.
            frameCount++;

            if (frameCount < 2)
            {
                // A negative nextInt gives a negative remainder, so Math.abs folds it into 0 to 99
                // before the 100 is added.
                targetSpins = (Math.abs(random.nextInt() % 100)) + 100; //random spin length in the range 100-199
                System.out.println("rnd_num " + targetSpins);
            }

            // The backdrop layers go first, in this order, so the cells and indicator drawn later
            // sit above them.
            graphics.drawImage(bgImage, offsetX, offsetY, 20); //(Image img,int x,int y,int anchor)
            graphics.drawImage(border1, offsetX, offsetY, 20); //anchor 20 is TOP | LEFT
            graphics.drawImage(border2, offsetX, offsetY, 20);
            graphics.drawImage(standImage, dealerX, dealerY, 20);

            // Toggles the image pair on the same schedule as the wheel steps below, but it tests
            // tickCount before this paint's increment; the chain takes the first divisor whose
            // frame window is still open.
            if (((tickCount % 2) == 0) && (frameCount < (targetSpins + 50)))
            {
                if (ticketFrame == 0)
                    ticketFrame = 1;
                else if (ticketFrame == 1)
                    ticketFrame = 0;
            }
            else if (((tickCount % 3) == 0) && (frameCount < (targetSpins + 100)))
            {
                if (ticketFrame == 0)
                    ticketFrame = 1;
                else if (ticketFrame == 1)
                    ticketFrame = 0;
            }
            else if (((tickCount % 5) == 0) && (frameCount < (targetSpins + 150)))
            {
                if (ticketFrame == 0)
                    ticketFrame = 1;
                else if (ticketFrame == 1)
                    ticketFrame = 0;
            }
            else if (((tickCount % 6) == 0) && (frameCount < (targetSpins + 200)))
            {
                if (ticketFrame == 0)
                    ticketFrame = 1;
                else if (ticketFrame == 1)
                    ticketFrame = 0;
            }
            else if (((tickCount % 8) == 0) && (frameCount < (targetSpins + 250)))
            {
                if (ticketFrame == 0)
                    ticketFrame = 1;
                else if (ticketFrame == 1)
                    ticketFrame = 0;
            }
            else if (((tickCount % 10) == 0) && (frameCount < (targetSpins + 300)))
            {
                if (ticketFrame == 0)
                    ticketFrame = 1;
                else if (ticketFrame == 1)
                    ticketFrame = 0;
            }

            // Both pairs also draw the same overlay at 46,45 above the wheel image.
            if (ticketFrame == 0)
            {
                graphics.drawImage(ticketImage1, ticketX, ticketY, 20);
                graphics.drawImage(wheelImage1, wheelX, wheelY, 20);
                graphics.drawImage(wheelOverlay, 46, 45, 20);
            }
            else if (ticketFrame == 1)
            {
                graphics.drawImage(ticketImage2, ticketX, ticketY, 20);
                graphics.drawImage(wheelImage2, wheelX, wheelY, 20);
                graphics.drawImage(wheelOverlay, 46, 45, 20);
            }

            // Brings the offset back into 0 to 63 before it indexes cellX; the step at the end of
            // a paint can leave it at 64 until the next one.
            if (wheelOffset >= 64)
                wheelOffset = 0;

            try
            {
                // numbers 1-5 (green)
                for (int pos = 0, num = 1; pos < 10; pos += 2, num++)
                {
                    // Scans rows 0 to betIndex for a bet on num. While spinning, the highlight
                    // flips between blue and red with the parity of frameCount; once stopped, it
                    // stays blue. With wheelOffset 10, number 3 is drawn at slot 4 + 10 = 14.
                    for (int k = 0; k < (betIndex + 1); k++)
                    {
                        if (num == bets[k][0])
                        {
                            if (gameState == 0)
                            {
                                if ((frameCount % 2) == 0)
                                    graphics.setColor(0, 0, 255);
                                else
                                    graphics.setColor(255, 0, 0);

                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                            else if (gameState == 1)
                            {
                                graphics.setColor(0, 0, 255);
                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                        }
                    }

                    // Numbers 1 to 5 use the green images, the same range settleBets maps to
                    // colour code 35.
                    graphics.drawImage(greenImages[colorSet], cellX[pos + wheelOffset], cellY[pos + wheelOffset], 20);
                }

                // numbers 6-15 (red)
                for (int pos = 10, num = 6; pos < 30; pos += 2, num++)
                {
                    for (int k = 0; k < (betIndex + 1); k++)
                    {
                        if (num == bets[k][0])
                        {
                            if (gameState == 0)
                            {
                                if ((frameCount % 2) == 0)
                                    graphics.setColor(0, 0, 255);
                                else
                                    graphics.setColor(255, 0, 0);

                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                            else if (gameState == 1)
                            {
                                graphics.setColor(0, 0, 255);
                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                        }
                    }

                    // Numbers 6 to 15 use the red images, matching colour code 36 in settleBets.
                    graphics.drawImage(redImages[colorSet], cellX[pos + wheelOffset], cellY[pos + wheelOffset], 20);
                }

                // numbers 16-18 (blue)
                for (int pos = 30, num = 16; pos < 36; pos += 2, num++)
                {
                    for (int k = 0; k < (betIndex + 1); k++)
                    {
                        if (num == bets[k][0])
                        {
                            if (gameState == 0)
                            {
                                if ((frameCount % 2) == 0)
                                    graphics.setColor(0, 0, 255);
                                else
                                    graphics.setColor(255, 0, 0);

                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                            else if (gameState == 1)
                            {
                                graphics.setColor(0, 0, 255);
                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                        }
                    }

                    // Numbers 16 to 18 use the blue images, matching colour code 37.
                    graphics.drawImage(blueImages[colorSet], cellX[pos + wheelOffset], cellY[pos + wheelOffset], 20);
                }

                // numbers 19-32 (black)
                for (int pos = 36, num = 19; pos < 64; pos += 2, num++)
                {
                    for (int k = 0; k < (betIndex + 1); k++)
                    {
                        if (num == bets[k][0])
                        {
                            if (gameState == 0)
                            {
                                if ((frameCount % 2) == 0)
                                    graphics.setColor(0, 0, 255);
                                else
                                    graphics.setColor(255, 0, 0);

                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                            else if (gameState == 1)
                            {
                                graphics.setColor(0, 0, 255);
                                graphics.drawRect(cellX[pos + wheelOffset] + 1, cellY[pos + wheelOffset] + 1, 15, 15);
                            }
                        }
                    }

                    // Numbers 19 to 32 use the black images, matching colour code 38.
                    graphics.drawImage(blackImages[colorSet], cellX[pos + wheelOffset], cellY[pos + wheelOffset], 20);
                }
            }
            catch (Exception ex)
            {
                // An exception here skips the rest of the cells for this paint only; the step
                // below still runs.
                System.out.println("cabin " + ex);
            }

            // Incremented before the wheel step, so the step tests the new tick while the ticket
            // toggle above tested the old one.
            tickCount++;

            // Slows the wheel in stages. Each branch stays open until a later frame (targetSpins +
            // 50, + 100, up to + 300), and the first branch whose divisor divides tickCount and
            // whose window is open moves the wheel. With targetSpins 120, frames 370 to 419 leave
            // only the % 10 branch open, so only every tenth tick steps; from frame 420 on nothing
            // steps.
            if (((tickCount % 2) == 0) && (frameCount < (targetSpins + 50)))
                wheelOffset++;
            else if (((tickCount % 3) == 0) && (frameCount < (targetSpins + 100)))
                wheelOffset++;
            else if (((tickCount % 5) == 0) && (frameCount < (targetSpins + 150)))
                wheelOffset++;
            else if (((tickCount % 6) == 0) && (frameCount < (targetSpins + 200)))
                wheelOffset++;
            else if (((tickCount % 8) == 0) && (frameCount < (targetSpins + 250)))
                wheelOffset++;
            else if (((tickCount % 10) == 0) && (frameCount < (targetSpins + 300)))
                wheelOffset++;

            // Chooses the cell image variant from the current offset: 8-12 and 23-29 give 1, 2-7
            // and 13-22 give 2, 0-1, 30-39 and 47-63 give 3, 40-46 give 4. An offset of 64 matches
            // none and keeps the previous variant.
            if (((wheelOffset >= 8) && (wheelOffset <= 12)) || ((wheelOffset >= 23) && (wheelOffset <= 29)))
                colorSet = 1;
            else if (((wheelOffset >= 2) && (wheelOffset <= 7)) || ((wheelOffset >= 13) && (wheelOffset <= 22)))
                colorSet = 2;
            else if (((wheelOffset >= 30) && (wheelOffset <= 39)) || ((wheelOffset >= 47) && (wheelOffset <= 63)) ||
                    ((wheelOffset >= 0) && (wheelOffset <= 1)))
                colorSet = 3;
            else if ((wheelOffset >= 40) && (wheelOffset <= 46))
                colorSet = 4;

            // The two indicator images go after the cells so that they are drawn over them.
            graphics.drawImage(wheelBlack, indicatorX, indicatorY, 20);
            graphics.drawImage(wheelWhite, indicatorX + 5, indicatorY, 20);

            // Stopping frame: with targetSpins 150 the wheel stops on frame 450, which is also the
            // first frame no step branch can fire, so wheelOffset is final from here on.
            if (frameCount >= (targetSpins + 300))
            {
                gameState = 1;
                finalTicks++;
            }

            if (gameState == 1)
            {
                // Maps the final offset back to the number that stopped under the pointer. Each
                // number covers two slots and a turn has 64 slots, and offsets 27 and 28 both read
                // as 32. Offset 20 gives (28 - 20) / 2 = 4, and offset 40 gives (64 + 28 - 40) / 2
                // = 26.
                if ((wheelOffset == 28) || (wheelOffset == 27))
                    winningNumber = 32;
                else if (wheelOffset < 28)
                    winningNumber = (28 - wheelOffset) / 2;
                else if (wheelOffset > 28)
                    winningNumber = (64 + (28 - wheelOffset)) / 2;
            }

            // The font is set for the winning-number drawString calls in the magnifier animation.
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM)); //font type

            // stop is called on every stopped paint, matching the per-paint start calls while
            // spinning.
            if (gameState == 1)
            {
                try
                {
                    game.player.stop();
                }
                catch (Exception ex)
                {
                    System.out.println("Exception in Playing Intro Sound " + ex);
                }
            }

            // Magnifier timeline in stopped paints: ticks 1-2 draw image 1; 3-5 draw image 2 with
            // the number; 6-8 image 3; 9-29 image 4; 30-32 image 3; 33-35 image 2; 36-39 image 1.
            // From 40 nothing is drawn until the sheet. The number and circle move to match each
            // image.
            if (gameState == 1)
            {
                graphics.setColor(160, 70, 0); //RGB color code

                if (finalTicks < 3)
                    graphics.drawImage(magnifyImages[1], magnifierX, magnifierY, 20);
                else if (finalTicks < 6)
                {
                    graphics.drawImage(magnifyImages[2], magnifierX, magnifierY, 20);
                    graphics.drawString("" + winningNumber, 70, 110, 20);
                    graphics.drawArc(65, 106, 30, 30, 0, 360);
                }
                else if (finalTicks < 9)
                {
                    graphics.drawImage(magnifyImages[3], magnifierX, magnifierY, 20);
                    graphics.drawString("" + winningNumber, 69, 88, 20);
                    graphics.drawArc(63, 84, 30, 30, 0, 360);
                }
                else if (finalTicks < 12)
                {
                    graphics.drawImage(magnifyImages[4], magnifierX, magnifierY, 20);
                    graphics.drawString("" + winningNumber, 72, 86, 20);
                    graphics.drawArc(67, 82, 30, 30, 0, 360);
                }
                else if (finalTicks < 30)
                {
                    graphics.drawImage(magnifyImages[4], magnifierX, magnifierY, 20);
                    graphics.drawString("" + winningNumber, 72, 86, 20);
                    graphics.drawArc(67, 82, 30, 30, 0, 360);
                }
                else if (finalTicks < 33)
                {
                    graphics.drawImage(magnifyImages[3], magnifierX, magnifierY, 20);
                    graphics.drawString("" + winningNumber, 69, 88, 20);
                    graphics.drawArc(63, 84, 30, 30, 0, 360);
                }
                else if (finalTicks < 36)
                {
                    graphics.drawImage(magnifyImages[2], magnifierX, magnifierY, 20);
                    graphics.drawString("" + winningNumber, 70, 110, 20);
                    graphics.drawArc(65, 106, 30, 30, 0, 360);
                }
                else if (finalTicks < 40)
                    graphics.drawImage(magnifyImages[1], magnifierX, magnifierY, 20);
            }

            // Settles one row per paint, starting on the stopping paint. At most 30 rows exist, so
            // every bet is paid by finalTicks 30, before the result sheet reads balance at 50.
            if ((gameState == 1) && (pendingBets > 0))
                balance = settleBets(graphics, winningNumber, bets);

            // From finalTicks 50 the whole game area is covered by the result sheet on every
            // paint; setting gameOver here changes what the soft keys do.
            if ((gameState == 1) && (finalTicks >= 50))
            {
                gameOver = 1;
                graphics.setColor(160,70,0); //RGB color code
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.drawImage(balanceSheet, 5, 36, 20);
                // The three lines show totalStake, the sum of the first number, odd/even and
                // colour wins, and the final balance.
                TextRenderer.drawText(graphics, "Siz tikkan pul $" + totalStake, textX + 80-3, 70, 20, 0, TextRenderer.STYLE_PLAIN);
                TextRenderer.drawText(graphics, "Siz qaytarib oldiz   $" + (numberWin + oddEvenWin + colorWin),textX + 55+11, 85, 20,
                        0, TextRenderer.STYLE_PLAIN);
                TextRenderer.drawText(graphics, "Hisobda   $" + balance, textX + 55+4, 110, 20, 0, TextRenderer.STYLE_PLAIN);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                // Widens the clip to the full screen so the buttons can sit below the game area:
                // -32,244 maps to physical 0,300 and 143,244 to 175,300.
                graphics.setClip(-32,-56,240,320);
                graphics.drawImage(saveButton,-32,244,20);
                graphics.drawImage(betAgainButton,143,244,20);
                graphics.setClip(0,0,screenWidth,screenHeight);
            }
        }
        else
        {
            // Betting screens; each branch below draws over the full-screen backdrop drawn first.
            if(screenMode == 0)
            {
                // The backdrop spans the whole physical screen, so the clip is widened for it and
                // then narrowed back.
                graphics.setClip(-32,-56,240,320);
                graphics.drawImage(bettingScreen,-32,-56,20);
                graphics.setClip(0,0,screenWidth,screenHeight);
                // Summary of all bets; it is reached only through the # / right soft key check in
                // keyPressed.
                if(menuState == 4)
                {
                    drawBetPanel(graphics);
                    graphics.drawImage(balanceSheet,balanceX,balanceY,20);
                    // Sums the stakes of rows 0 to betIndex once per round; stakeComputed keeps
                    // later paints from adding again, and resetGame clears both.
                    if(stakeComputed == 0)
                    {
                        for(int stk=0;stk<betIndex+1;stk++)
                            totalStake+=bets[stk][1];
                        stakeComputed =1;
                    }

                    // The translate persists for the rest of this paint call, so every line, box
                    // and text below is drawn 6 px further right.
                    graphics.translate(6,0);
                    // The heading texts and table lines are redrawn on every pass; only the entry
                    // for row bcnt changes from pass to pass.
                    for(int bcnt=0;bcnt<betIndex+1;bcnt++)
                    {
                        TextRenderer.drawText(graphics,"Jami tikilgan pul $"+totalStake, textX + 75-5, textY, 20, 0, TextRenderer.STYLE_PLAIN);
                        TextRenderer.drawText(graphics,"Raqam   ", textX + 38, textY+15, 20, 0, TextRenderer.STYLE_PLAIN);
                        TextRenderer.drawText(graphics,"Odd/teng  ", textX + 40, textY+30, 20, 0, TextRenderer.STYLE_PLAIN);
                        TextRenderer.drawText(graphics,"Rang  ", textX + 30, textY+45, 20, 0, TextRenderer.STYLE_PLAIN);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                        graphics.setColor(0,0,0);
                        graphics.drawLine(14,126,147,126); //straight line b/w (14,126) to (147,126) coordinates
                        graphics.drawLine(78,127,78,179);
                        // Number bets are placed 15 px apart by row, at 88 + 15 * bcnt. Odd sits
                        // at 93 and even at 123, while the colour boxes sit at 84, 96, 108 and
                        // 120, each with its letter. Codes 37 and 38 both print B, told apart by
                        // the box colour.
                        if((bets[bcnt][0] >0)&&(bets[bcnt][0] <=32 ))
                            TextRenderer.drawText(graphics," "+bets[bcnt][0], (screenWidth / 2)+(bcnt*15), textY+15, 20, 0, TextRenderer.STYLE_PLAIN);
                        else if(bets[bcnt][0] ==33)
                            TextRenderer.drawText(graphics,"Odd",(screenWidth / 2)+5, textY+30, 20, 0, TextRenderer.STYLE_PLAIN);
                        else if(bets[bcnt][0] ==34)
                            TextRenderer.drawText(graphics,"Teng",(screenWidth / 2)+35, textY+30, 20, 0, TextRenderer.STYLE_PLAIN);
                        else if(bets[bcnt][0] ==35)
                        {
                            graphics.setClip(0,0,screenWidth,screenHeight);
                            graphics.setColor(0,255,0);
                            graphics.fillRect((screenWidth/2)-(4), textY+45,8,8);
                            TextRenderer.drawText(graphics,"G",(screenWidth / 2), textY+45, 20, 0, TextRenderer.STYLE_PLAIN);
                        }
                        else if(bets[bcnt][0] ==36)
                        {
                            graphics.setClip(0,0,screenWidth,screenHeight);
                            graphics.setColor(255,0,0);
                            graphics.fillRect(((screenWidth/2)-(4))+12, textY+45,8,8);
                            TextRenderer.drawText(graphics,"R",(screenWidth / 2)+12, textY+45, 20, 0, TextRenderer.STYLE_BOLD);
                        }
                        else if(bets[bcnt][0] ==37)
                        {
                            graphics.setClip(0,0,screenWidth,screenHeight);
                            graphics.setColor(0,0,255);
                            graphics.fillRect(((screenWidth/2)-(4))+24, textY+45,8,8);
                            TextRenderer.drawText(graphics,"B",(screenWidth / 2)+24, textY+45, 20, 0, TextRenderer.STYLE_BOLD);
                        }
                        else if(bets[bcnt][0] ==38)
                        {
                            graphics.setClip(0,0,screenWidth,screenHeight);
                            graphics.setColor(0,0,0);
                            graphics.fillRect(((screenWidth/2)-(4))+36, textY+45,8,8);
                            TextRenderer.drawText(graphics,"B",(screenWidth / 2)+36, textY+45, 20, 0, TextRenderer.STYLE_BOLD);
                        }
                    }
                    graphics.setClip(0,0,screenWidth,screenHeight);
                }
                else if(betMode == 1)
                {
                    // chipValue follows chipIndex only when this branch paints, so placeBet uses
                    // the value from the last paint of the chip popup.
                    if(chipIndex == 0)
                        chipValue =1;
                    else if(chipIndex == 1)
                        chipValue =5;
                    else if(chipIndex == 2)
                        chipValue =10;
                    else if(chipIndex == 3)
                        chipValue =25;
                    else if(chipIndex == 4)
                        chipValue =50;

                    // The plain panel is drawn first so the popup and the five chips sit on top of
                    // it.
                    drawBetPanel(graphics);
                    graphics.drawImage(popupImage,screenWidth/2,70,17);
                    graphics.drawImage(chipImages[1], 18,85,20);
                    graphics.drawImage(chipImages[2], 45, 97, 20);
                    graphics.drawImage(chipImages[3], 74, 101, 20);
                    graphics.drawImage(chipImages[4], 103, 95, 20);
                    graphics.drawImage(chipImages[5], 130, 85, 20);
                    // Yellow is set once here for whichever chip box is drawn below.
                    graphics.setColor(255,255,0);
                    // The yellow box around the chosen chip blinks on even paints.
                    if(chipIndex == 0)
                    {
                        if((paintCount%2) == 0)
                            graphics.drawRect(18,85,26,26);
                    }
                    else if(chipIndex == 1)
                    {
                        if((paintCount%2) == 0)
                            graphics.drawRect(45,97,26,26);
                    }
                    else if(chipIndex == 2)
                    {
                        if((paintCount%2) == 0)
                            graphics.drawRect(74,101,26,26);
                    }
                    else if(chipIndex == 3)
                    {
                        if((paintCount%2) == 0)
                            graphics.drawRect(103,95,26,26);
                    }
                    else if(chipIndex == 4)
                    {
                        if((paintCount%2) == 0)
                            graphics.drawRect(130,85,26,26);
                    }
                    // 131 - leftArrowX + leftArrowX is always 131, the x of the right selector. At
                    // chip 0 a fixed left arrow replaces the left selector, and at chip 4 a fixed
                    // right arrow replaces the right one, so only directions that can still move
                    // bob.
                    if(chipIndex == 0)
                    {
                        graphics.drawImage(arrowLeftAro,leftArrowX,leftArrowY, 20);
                        if(arrowBlink <= 2)
                            graphics.drawImage(selectImages[1],leftArrowX+(131-leftArrowX),leftArrowY, 20);
                        else if(arrowBlink <= 5)
                            graphics.drawImage(selectImages[1],leftArrowX+(131-leftArrowX)+5,leftArrowY, 20);
                    }
                    else if((chipIndex == 1)||(chipIndex == 2)||(chipIndex == 3))
                    {
                        if(arrowBlink <= 2)
                        {
                            graphics.drawImage(selectImages[2],leftArrowX,leftArrowY, 20);
                            graphics.drawImage(selectImages[1],leftArrowX+(131-leftArrowX),leftArrowY, 20);
                        }
                        else if(arrowBlink <= 5)
                        {
                            graphics.drawImage(selectImages[2],leftArrowX-5,leftArrowY, 20);
                            graphics.drawImage(selectImages[1],leftArrowX+(131-leftArrowX)+5,leftArrowY, 20);
                        }
                    }
                    else if(chipIndex == 4)
                    {
                        graphics.drawImage(arrowRightAro,leftArrowX+(131-leftArrowX),leftArrowY, 20);
                        if(arrowBlink <= 2)
                            graphics.drawImage(selectImages[2],leftArrowX,leftArrowY, 20);
                        else if(arrowBlink <= 5)
                            graphics.drawImage(selectImages[2],leftArrowX-5,leftArrowY, 20);
                    }
                    // Advanced once per paint of this branch and wrapped after 5, giving a
                    // six-paint bob.
                    arrowBlink++;
                    if(arrowBlink > 5 )
                        arrowBlink = 0;

                    // After select confirms, the popup shows the possible return of that bet until
                    // select is pressed again.
                    if(betConfirmed == 1)
                    {
                        TextRenderer.drawText(graphics,"Siz oldingiz  $"+lastReturn, screenWidth/2, screenHeight - 66, 20, 0, TextRenderer.STYLE_BOLD);
                        graphics.setClip(0,0,screenWidth,screenHeight);
                    }
                    graphics.setClip(-32,-56,240,320);
                    // 166 + 42 = 208 and 183 + 62 = 245; anchor 24 is TOP | RIGHT, so the button's
                    // right edge meets the physical screen edge at x 240.
                    graphics.drawImage(betButton,betButtonX+42, betButtonY+62, 24);
                    graphics.setClip(0,0,screenWidth,screenHeight);
                    // Anchor 17 is TOP | HCENTER, which centres the image horizontally on the game
                    // area.
                    graphics.drawImage(joyImage,screenWidth/2, screenHeight - 49, 17);
                }
                else if(menuState == 1)
                {
                    // number selection
                    if(flashMode == 1)
                    {
                        // Intro flash sequence: blinkCounter goes up on every third paint, and the
                        // overlay is drawn only on that paint. Counts 0-4 flash the number
                        // overlay, 5-9 the odd/even overlay, 10-14 the colour overlay, and at 15
                        // the sequence ends and flashMode returns to 0.
                        if(blinkCounter < 5)
                        {
                            graphics.drawImage(wheelBetImages[1],betPanelX,betPanelY , 20);
                            if((paintCount % 3) == 0 )
                            {
                                blinkCounter++;
                                graphics.drawImage(noSelImage,betPanelX,betPanelY, 20);
                            }

                            graphics.drawImage(betTextImages[1],betPanelX,betPanelY, 20);
                            graphics.drawImage(colorImages[1],betPanelX,betPanelY, 20);
                        }
                        else if(blinkCounter < 10)
                        {
                            graphics.drawImage(wheelBetImages[1],betPanelX,betPanelY , 20);
                            graphics.drawImage(betTextImages[1],betPanelX,betPanelY, 20);
                            if((paintCount % 3) == 0 )
                            {
                                blinkCounter++;
                                graphics.drawImage(oddSelImage,betPanelX,betPanelY, 20);
                            }
                            graphics.drawImage(colorImages[1],betPanelX,betPanelY, 20);
                        }
                        else if(blinkCounter < 15)
                        {
                            graphics.drawImage(wheelBetImages[1],betPanelX,betPanelY , 20);
                            graphics.drawImage(betTextImages[1],betPanelX,betPanelY, 20);
                            graphics.drawImage(colorImages[1],betPanelX,betPanelY, 20);
                            if((paintCount % 3) == 0 )
                            {
                                blinkCounter++;

                                graphics.drawImage(colorSelImage,betPanelX,betPanelY, 20);
                            }
                        }
                        else if(blinkCounter >= 15)
                        {
                            blinkCounter = 0;
                            flashMode =0;
                        }
                    }
                    else if(flashMode == 0)
                    {
                        // The panel image alternates with the parity of selectedNumber as it
                        // moves.
                        if((selectedNumber % 2)==0 )
                            graphics.drawImage(wheelBetImages[1],betPanelX,betPanelY , 20);
                        else
                            graphics.drawImage(wheelBetImages[2],betPanelX,betPanelY , 20);

                        // Flashes the number overlay on every third paint until five flashes have
                        // shown; the counter then stops at 5 until up or down sets it back to 0.
                        if((flashPending == 1) && (blinkCounter < 5))
                        {
                            if((paintCount % 3) == 0)
                            {
                                blinkCounter++;
                                graphics.drawImage(noSelImage,betPanelX,betPanelY, 20);
                            }
                        }
                        else if(blinkCounter > 5)
                        {
                            blinkCounter = 0;
                            flashPending =0;
                        }

                        graphics.drawImage(betTextImages[1],betPanelX,betPanelY, 20);

                        graphics.drawImage(colorImages[1],betPanelX,betPanelY, 20);

                        graphics.setColor(255, 255, 255);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    }
                    // Label slot 2 + arrcnt shows selectedNumber + 2 + arrcnt, wrapped past 32.
                    // With selection 27, slot 2 shows 29 and slot 8 (arrcnt 6) shows 27 + 8 - 32 =
                    // 3, the same number placeBet stores.
                    for(int arrcnt=0;arrcnt<14;arrcnt++)
                    {
                        if((selectedNumber+(2+arrcnt)) > 32 )
                            TextRenderer.drawText(graphics,""+Math.abs((selectedNumber+(2+arrcnt))-32), labelX[2+arrcnt], labelY[2+arrcnt], 20, 0, TextRenderer.STYLE_BOLD);
                        else
                            TextRenderer.drawText(graphics,""+Math.abs((selectedNumber+(2+arrcnt))), labelX[2+arrcnt], labelY[2+arrcnt], 20, 0, TextRenderer.STYLE_BOLD);
                    }

                    graphics.setClip(0,0,screenWidth,screenHeight);
                }
                else if(menuState == 2)
                {
                    // Text image 1 is the choice placeBet records as even (34) and image 2 as odd
                    // (33).
                    graphics.drawImage(wheelBetImages[1],betPanelX,betPanelY, 20);
                    if(selectedNumber == 1)
                        graphics.drawImage(betTextImages[1],betPanelX,betPanelY, 20);
                    else if(selectedNumber == 2)
                        graphics.drawImage(betTextImages[2],betPanelX,betPanelY, 20);

                    // Same five-flash rule as the number section, here for the odd/even overlay.
                    if((flashPending == 1) && (blinkCounter < 5))
                    {
                        if((paintCount%3) == 0)
                        {
                            blinkCounter++;
                            graphics.drawImage(oddSelImage,betPanelX,betPanelY, 20);
                        }
                    }
                    else if(blinkCounter > 5)
                    {
                        blinkCounter = 0;
                        flashPending =0;
                    }

                    graphics.drawImage(colorImages[1],betPanelX,betPanelY, 20);
                }
                else if(menuState == 3)
                {
                    // Colour image 1 to 4 follows the order placeBet maps to green, red, blue and
                    // black (codes 35 to 38).
                    graphics.drawImage(wheelBetImages[1],betPanelX,betPanelY, 20);
                    graphics.drawImage(betTextImages[1],betPanelX,betPanelY, 20);
                    if(selectedNumber == 1)
                        graphics.drawImage(colorImages[1],betPanelX,betPanelY, 20);
                    else if(selectedNumber == 2)
                        graphics.drawImage(colorImages[2],betPanelX,betPanelY, 20);
                    else if(selectedNumber == 3)
                        graphics.drawImage(colorImages[3],betPanelX,betPanelY, 20);
                    else if(selectedNumber == 4)
                        graphics.drawImage(colorImages[4],betPanelX,betPanelY, 20);

                    if((flashPending == 1) && (blinkCounter < 5))
                    {
                        if((paintCount % 3) == 0)
                        {
                            blinkCounter++;
                            graphics.drawImage(colorSelImage,betPanelX,betPanelY, 20);
                        }
                    }
                    else if(blinkCounter > 5)
                    {
                        blinkCounter =0;
                        flashPending =0;
                    }
                }

                // Intro popup on top of the panel, showing the balance the player starts the round
                // with.
                if(menuState == 0)
                {
                    drawBetPanel(graphics);
                    graphics.drawImage(popupImage,screenWidth/2,70,17);
                    TextRenderer.drawText(graphics, "Siz hozir", screenWidth/2 +5, 79, 20, 0,TextRenderer.STYLE_BOLD );
                    TextRenderer.drawText(graphics, "qimor o'ynaysiz", screenWidth/2 +5, 93, 20, 0, TextRenderer.STYLE_BOLD);
                    TextRenderer.drawText(graphics, "Siz o'yinni", screenWidth/2 +5, 107, 20, 0,TextRenderer.STYLE_BOLD );
                    TextRenderer.drawText(graphics, "mana shu hisobda", screenWidth/2 +5, 121, 20, 0,TextRenderer.STYLE_BOLD );
                    TextRenderer.drawText(graphics, "boshlaysiz.", screenWidth/2 +5, 135, 20, 0,TextRenderer.STYLE_BOLD );
                    TextRenderer.drawText(graphics, "", screenWidth/2 +5, 149, 20, 0,TextRenderer.STYLE_BOLD );
                    TextRenderer.drawText(graphics, "", screenWidth/2 +5, 163, 20, 0,TextRenderer.STYLE_BOLD );
                    TextRenderer.drawText(graphics, "Hisobda   $"+balance, screenWidth/2 +5, 185, 20,0, TextRenderer.STYLE_PLAIN);
                    graphics.setClip(0,0,screenWidth,screenHeight);
                }
                else if(((menuState == 1) || (menuState == 2) || (menuState == 3)) && (betMode == 0))
                {
                    // Drawn only in the three betting sections while the chip popup is closed; the
                    // indicator under the panel bobs on the arrowBlink cycle.
                    graphics.drawImage(arrowLeft,14,107, 20);
                    graphics.drawImage(arrowRight,104,108, 20);
                    if(arrowBlink <= 2)
                        graphics.drawImage(indicatorImage,screenWidth/2,113, 17);
                    else if(arrowBlink <= 5)
                        graphics.drawImage(indicatorImage,screenWidth/2,116, 17);
                    arrowBlink++;
                    if(arrowBlink > 5 )
                        arrowBlink = 0;
                    // The odd/even and colour sections show plain labels 2 to 15; the number
                    // section has already drawn its shifting labels.
                    if(menuState != 1)
                    {
                        for(int arrcnt=2;arrcnt<16;arrcnt++)
                        {
                            TextRenderer.drawText(graphics,""+Math.abs(arrcnt), labelX[arrcnt], labelY[arrcnt], 20, 0, TextRenderer.STYLE_BOLD);
                        }
                    }
                    graphics.setClip(0,0,screenWidth,screenHeight);
                    graphics.drawImage(bettingImage,10,0, 20);
                    // The bet button sits outside the game area, so the clip is widened around
                    // this one draw.
                    graphics.setClip(-32,-56,240,320);
                    graphics.drawImage(betButton,betButtonX+42, betButtonY+62, 24);
                    graphics.setClip(0,0,screenWidth,screenHeight);

                    TextRenderer.drawText(graphics,"Hisobda   $"+balance, screenWidth/2 +5, 165, 20, 0, TextRenderer.STYLE_PLAIN);
                    graphics.setClip(0,0,screenWidth,screenHeight);

                    // Each popup stays for 31 paints, while messageTimer goes from 0 to 30, then
                    // clears its flag. The two share the timer, and the notEnoughFlag popup takes
                    // precedence. While notEnoughFlag is set, select cannot open the chip popup.
                    if(notEnoughFlag == 1)
                    {
                        if(messageTimer <= 30)
                        {
                            graphics.drawImage(popupImage,screenWidth/2,70,17);
                            TextRenderer.drawText(graphics, "Bunga sizning", screenWidth/2 +5, 95, 20, 0,TextRenderer.STYLE_BOLD );
                            TextRenderer.drawText(graphics, "pulingiz", screenWidth/2 +5, 110, 20, 0,TextRenderer.STYLE_BOLD );
                            TextRenderer.drawText(graphics, "yetmaydi.", screenWidth/2 +5, 125, 20, 0,TextRenderer.STYLE_BOLD );
                            TextRenderer.drawText(graphics, "", screenWidth/2 +5, 140, 20, 0,TextRenderer.STYLE_BOLD );
                            graphics.setClip(0,0,screenWidth,screenHeight);
                            messageTimer++;
                        }
                        if(messageTimer > 30)
                        {
                            messageTimer =0;
                            notEnoughFlag = 0;
                        }
                    }
                    else if(insufficientFlag ==1)
                    {
                        if(messageTimer <= 30)
                        {
                            graphics.drawImage(popupImage,screenWidth/2,70,17);
                            TextRenderer.drawText(graphics, "Insufficient ", screenWidth/2 +5, 95, 20, 0,TextRenderer.STYLE_BOLD );
                            TextRenderer.drawText(graphics, "A/F ", screenWidth/2 +5, 110, 20, 0,TextRenderer.STYLE_BOLD );
                            TextRenderer.drawText(graphics, "Pul tikish ", screenWidth/2 +5, 125, 20, 0,TextRenderer.STYLE_BOLD );
                            graphics.setClip(0,0,screenWidth,screenHeight);
                            messageTimer++;
                        }

                        if(messageTimer > 30)
                        {
                            messageTimer =0;
                            insufficientFlag = 0;
                        }
                    }
                }
                // Done after the section drawing, so the confirming paint still shows the old
                // selection; from the next paint on, selectedNumber is 1.
                if(resetSelection ==1)
                {
                    selectedNumber = 1;
                    resetSelection = 0;
                }
            }
            else
            {
                // Pause view, shown when the spinning view is paused. Nothing is filled behind the
                // box, because the full-screen fill was skipped above.
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM)); //font type

                graphics.setColor(0xffffff);

                graphics.fillRoundRect(5, screenHeight / 2 - 10, screenWidth -10, 28, 10, 10);

                graphics.setColor(0);

                graphics.drawString("PAUZA", screenWidth/2, screenHeight/2-8, 17);

                // Anchor 40 is BOTTOM | RIGHT, so the text ends at the lower-right corner of the
                // game area, 176,208.
                graphics.drawString("Davomidan", screenWidth, screenHeight, 40);
            }
        }
    }

    // pays out the most recent pending bet against the winning number
    public final int settleBets(Graphics graphics, int number, int[][] betTable)
    {
        // wins holds the winning number, its odd/even code and its colour code, the three codes a
        // bet row can match.
        int[] wins ;
        wins = new int[3];
        wins[0] = 0;
        wins[1] = 0;
        wins[2] = 0;
        int mult = 0;
        // Lowered before use, so with pendingBets 3 successive calls settle rows 2, 1 and then 0;
        // paint stops calling at 0.
        pendingBets = pendingBets - 1;
        wins[0] = number;

        // For number 7: wins becomes 7, 33 (odd) and 36 (6 to 15), so a row with code 7, 33 or 36
        // wins.
        if (number % 2 == 0)
            wins[1] = 34;
        else if (number % 2 != 0)
            wins[1] = 33;

        if ((number >= 1) && (number <= 5))
            wins[2] = 35;
        else if ((number >= 6) && (number <= 15))
            wins[2] = 36;
        else if ((number >= 16) && (number <= 18))
            wins[2] = 37;
        else if ((number >= 19) && (number <= 32))
            wins[2] = 38;

        // The three code ranges never overlap, so a row matches at most one branch. A zeroed row
        // from a refused bet matches none, because the winning number is never 0.
        if (wins[0] == betTable[pendingBets][0])
        {
            // Walks columns 1 to 29 of the row; only column 1 is written in this class, so the
            // payout is the stake times 28. A stake of 5 adds 140, and the stake itself was
            // already taken by placeBet.
            for (int j = 1; j < betTable[pendingBets].length; j++)
            {
                balance = balance + (betTable[pendingBets][j] * 28);
                // Only the first win of each kind is kept. The summary screen shows numberWin +
                // oddEvenWin + colorWin as the amount returned.
                if (numberWinSet == 0)
                {
                    numberWin = (betTable[pendingBets][j] * 28);
                    numberWinSet = 1;
                }

                System.out.println("won1 " + numberWin);
            }
        }
        else if (wins[1] == betTable[pendingBets][0])
        {
            for (int j = 1; j < betTable[pendingBets].length; j++)
            {
                // Even money: a 10 stake on odd when 7 wins adds 20 back, so balance ends where it
                // was before the bet.
                balance = balance + (betTable[pendingBets][j] * 2);

                if (oddEvenWinSet == 0)
                {
                    oddEvenWin = (betTable[pendingBets][j] * 2);
                    oddEvenWinSet = 1;
                }

                System.out.println("won2 " + oddEvenWin);
            }
        }
        else if (wins[2] == betTable[pendingBets][0])
        {
            // Colour payouts: green 6, red 3, blue 10, black 2, the same multipliers placeBet uses
            // for lastReturn.
            if (wins[2] == 35)
                mult = 6;
            else if (wins[2] == 36)
                mult = 3;
            else if (wins[2] == 37)
                mult = 10;
            else if (wins[2] == 38)
                mult = 2;

            for (int j = 1; j < betTable[pendingBets].length; j++)
            {
                // mult stays 0 only if wins[2] were unset, which cannot happen for a winning
                // number from 1 to 32.
                balance = balance + (betTable[pendingBets][j] * mult);

                if (colorWinSet == 0)
                {
                    colorWin = (betTable[pendingBets][j] * mult);
                    colorWinSet = 1;
                }

                System.out.println("won3 " + colorWin);
            }
        }
        // paint stores the result back into balance, so the value returned is what the game keeps.
        return balance;
    }

    public final void placeBet()
    {
        // A refusal's flag may still be set for its popup; this bet starts without it.
        insufficientFlag = 0;

        if (menuState == 1)
        {
            // The stored number is eight past the highlighted selection, wrapping after 32, so
            // selection 27 stores 27 + 8 - 32 = 3. selectedNumber itself is overwritten.
            // resetSelection, set just before this call, makes the next betting paint put it back to
            // 1.
            if ((selectedNumber + 8) > 32)
                selectedNumber = ((selectedNumber + 8) - 32);
            else
                selectedNumber = (selectedNumber + 8);

            // The loop runs exactly once, for row betIndex.
            for (int betSlot = betIndex; betSlot < betIndex + 1; betSlot++)
            {
                bets[betSlot][0] = selectedNumber;
                bets[betSlot][1] = chipValue;
                // The stake is taken as soon as the bet is written; settleBets later adds the full
                // payout, stake included in the multiple.
                balance = balance - chipValue;
                System.out.println("bank " + balance);

                // When overdrawn, the stake is handed back and the row is emptied at the end.
                // keyPressed then leaves betIndex where it is, so the next bet takes this row.
                if (balance < 0)
                {
                    balance = balance + chipValue;
                    insufficientFlag = 1;
                    System.out.println("Insufficient Amt1");
                    System.out.println("stk1 " + chipValue);
                }
            }

            // lastReturn is what the bet would pay, shown on confirmation. totalPossibleReturn adds
            // up these possible returns, not the stakes.
            lastReturn = bets[betIndex][1] * 28;
            totalPossibleReturn += lastReturn;
        }
        else if (menuState == 2)
        {
            // Odd/even section: choice 1 is stored as even (34) and choice 2 as odd (33).
            for (int betSlot = betIndex; betSlot < (betIndex + 1); betSlot++)
            {
                if (selectedNumber == 1)
                    bets[betSlot][0] = 34;
                else if (selectedNumber == 2)
                    bets[betSlot][0] = 33;

                // Same debit and overdraw rule as the number branch.
                bets[betSlot][1] = chipValue;
                balance = balance - chipValue;
                System.out.println("bank " + balance);

                if (balance < 0)
                {
                    balance = balance + chipValue;
                    insufficientFlag = 1;
                    System.out.println("Insufficient Amt2");
                    System.out.println("stk2 " + chipValue);
                }
            }

            // Odd or even pays twice the stake, so a stake of 25 shows 50.
            lastReturn = bets[betIndex][1] * 2;
            totalPossibleReturn += lastReturn;
            System.out.println("bet_amt " + totalPossibleReturn);
            System.out.println("return_no " + lastReturn);
        }
        else if (menuState == 3)
        {
            // Colour section: choices 1 to 4 become codes 35 to 38, and each sets lastReturn with
            // the payout settleBets uses for that code.
            for (int betSlot = betIndex; betSlot < (betIndex + 1); betSlot++)
            {
                bets[betSlot][1] = chipValue;

                if (selectedNumber == 1)
                {
                    bets[betSlot][0] = 35;
                    lastReturn = bets[betIndex][1] * 6;
                }
                else if (selectedNumber == 2)
                {
                    bets[betSlot][0] = 36;
                    lastReturn = bets[betIndex][1] * 3;
                }
                else if (selectedNumber == 3)
                {
                    bets[betSlot][0] = 37;
                    lastReturn = bets[betIndex][1] * 10;
                }
                else if (selectedNumber == 4)
                {
                    bets[betSlot][0] = 38;
                    lastReturn = bets[betIndex][1] * 2;
                }

                // The debit comes after the code and lastReturn are set, so a refused colour bet
                // has already chosen its code before the row is cleared below.
                balance = balance - chipValue;
                System.out.println("bank " + balance);

                if (balance < 0)
                {
                    balance = balance + chipValue;
                    insufficientFlag = 1;
                    System.out.println("Insufficient Amt3");
                    System.out.println("stk3 " + chipValue);
                }
            }

            totalPossibleReturn += lastReturn;
            System.out.println("bet_amt " + totalPossibleReturn);
        }

        // A refused bet leaves its row empty, so it is neither counted nor paid.
        if (insufficientFlag == 1)
        {
            bets[betIndex][0] = 0;
            bets[betIndex][1] = 0;
        }

        // Counts every row up to the one just written; after a refusal that row is zeroed, so
        // settling it pays nothing.
        pendingBets = betIndex + 1;
    }

    public final void drawBetPanel(Graphics graph) //draws the betting panel
    {
        // Draws the three section panels in their default state, the backdrop behind the summary,
        // the intro and the chip popup.
        graph.drawImage(wheelBetImages[1], betPanelX, betPanelY, 20);
        graph.drawImage(betTextImages[1], betPanelX, betPanelY, 20);
        graph.drawImage(colorImages[1], betPanelX, betPanelY, 20);

        // Plain labels 2 to 15, the same ones the odd/even and colour sections draw.
        for (int arrcnt = 2; arrcnt < 16; arrcnt++)
            TextRenderer.drawText(graph, "" + Math.abs(arrcnt), labelX[arrcnt], labelY[arrcnt], 20, 0, TextRenderer.STYLE_BOLD);

        graph.setClip(0, 0, screenWidth, screenHeight);
        // The betting title image is drawn last, over the panel, after the clip is set back to the
        // game area.
        graph.drawImage(bettingImage, 10, 0, 20);
    }

    public final void resetGame() //resetting values of all attributes
    {
        // Clears the round for play-again. balance, paused, flashMode, arrowBlink, messageTimer
        // and the two popup flags keep their values, so the next round starts with the same
        // balance.
        gameState = 0;
        finalTicks = 0;
        ticketFrame = 0;
        frameCount = 0;
        // With paintCount 0 the next paint is number 1, so the first-paint balance check runs
        // again.
        paintCount = 0;
        tickCount = 0;
        colorSet = 1;
        wheelOffset = 0;
        pendingBets = 0;
        betIndex = 0;
        screenMode = 0;
        selectedNumber = 1;
        chipIndex = 0;
        chipValue = 1;
        betMode = 0;
        betConfirmed = 0;
        resetSelection = 0;
        menuState = 0;
        targetSpins = 0;
        numberWin = 0;
        oddEvenWin = 0;
        colorWin = 0;
        numberWinSet = 0;
        oddEvenWinSet = 0;
        colorWinSet = 0;
        gameOver = 0;
        flashPending = 1;
        blinkCounter = 0;
        lastReturn = 0;
        stakeComputed = 0;
        totalPossibleReturn = 0;
        totalStake = 0;

        // Clears rows 0 to 29; row 30 is never written by placeBet, since select opens the chip
        // popup only while betIndex is below 30.
        for (int idx = 0; idx < 30; idx++)
        {
            bets[idx][0] = 0;
            bets[idx][1] = 0;
        }
    }

    public final void exitToMenu() 
    {
        // Nothing in this class reads startAfresh after it is set here.
        startAfresh = 1;
        // The table is sorted before the comparison, which reads scores[0] to scores[4], so it
        // needs at least five entries.
        GameData.sortScores(GameData.names, GameData.scores);

        // The player goes back to the menu canvas when exitBalance beats none of the five scores,
        // and to name entry when it beats at least one.
        if ((exitBalance <= GameData.scores[0]) && (exitBalance <= GameData.scores[1]) && 
            (exitBalance <= GameData.scores[2]) && (exitBalance <= GameData.scores[3]) && 
            (exitBalance <= GameData.scores[4]))
        {
            game.gameCanvas.state = "menu";
            game.display.setCurrent(game.gameCanvas);
        }
        else 
        {
            // A new form is built on each call and kept in game.nameEntry before it is shown.
            game.nameEntry = new NameEntryForm(game);
            game.display.setCurrent(game.nameEntry);
        }
    }

    /**
     * Releases are ignored; every key acts on press.
     */
    public final void keyReleased(int keyCode)
    {
    }

    public final void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            case FullCanvas.KEY_SOFTKEY2:
            case KEY_POUND:
            { //right soft key or #: play again, finish betting or pause
                // On the result sheet this key means play again: restartFlag makes the next paint
                // keep the current balance, and resetGame puts the game back on the intro screen.
                if ((gameState == 1) && (gameOver == 1))
                {
                    restartFlag = 1;
                    resetGame();
                }
                else if (((menuState == 1) || (menuState == 2) || (menuState == 3)) && (betMode == 0) && (betConfirmed == 0))
                {
                    // Row 0 is empty until the first accepted bet, because refused bets are zeroed
                    // and leave betIndex at 0. With money left and no bet, the warning popup is
                    // shown; otherwise the summary opens, which also happens with a balance below
                    // 1 and no bet.
                    if ((balance >= 1) && (bets[0][0] <= 0))
                        notEnoughFlag = 1;
                    else if ((balance < 1) || (bets[0][0] > 0))
                        menuState = 4;
                }

                // Runs after the play-again check; resetGame has already set screenMode to 0 by
                // then, so the same key press does not also pause.
                if ((screenMode == 1) && (gameOver != 1))
                {
                    if (paused)
                        paused = false;
                    else if (!paused)
                        paused = true;
                }

                break;
            }

            case FullCanvas.KEY_SOFTKEY1:
            case KEY_STAR:
            { //left soft key or *: save and leave, or open the menu
                // After the result sheet, this key stores the balance and leaves; the return skips
                // the submenu switch below.
                if (gameOver == 1)
                {
                    exitBalance = balance;
                    exitToMenu();
                    return;
                }

                // With screenMode only ever 0 or 1, any press outside the result sheet opens the
                // submenu on the other canvas.
                if ((screenMode == 1) || (screenMode == 0))
                {
                    game.gameCanvas.selectedItem = 0;
                    game.gameCanvas.state = "submenu";
                    game.display.setCurrent(game.gameCanvas);
                }

                break;
            }

            case FullCanvas.KEY_SOFTKEY3:
            case KEY_NUM5:
            { //select key
                // The order of checks fixes what select does: leave the intro, start the spin from
                // the summary, confirm the chip popup, open the chip popup, then close a confirmed
                // popup on the next press.
                if (menuState == 0)
                {
                    menuState = 1;
                    flashMode = 1;
                    System.out.println("flash **************" + flashMode);
                }
                else if (menuState == 4)
                    screenMode = 1;
                else if ((betMode == 1) && (betConfirmed == 0))
                {
                    // betConfirmed is set before placeBet, so the popup stays open with the result
                    // until the next select.
                    betConfirmed = 1;
                    resetSelection = 1;
                    placeBet();

                    // A refused bet leaves betIndex unchanged, so its zeroed row is reused by the
                    // next bet.
                    if (insufficientFlag == 0)
                        betIndex = betIndex + 1;
                }
                else if ((screenMode == 0) && (betMode == 0) && (notEnoughFlag == 0) && (betIndex < 30))
                    betMode = 1;
                else if (betConfirmed == 1)
                {
                    // Closes the popup after confirmation, which also makes the insufficient-funds
                    // popup visible if placeBet set its flag.
                    betMode = 0;
                    betConfirmed = 0;
                }

                break;
            }

            case FullCanvas.KEY_RIGHT_ARROW:
            case KEY_NUM6:
            { //right key
                // Right steps the selection forward in the open section, wrapping after 32, 2 or
                // 4; it only acts while the chip popup is closed.
                if ((menuState == 1) && (betMode == 0))
                {
                    selectedNumber += 1;

                    if (selectedNumber > 32)
                        selectedNumber = 1;
                }
                else if ((menuState == 2) && (betMode == 0))
                {
                    selectedNumber += 1;

                    if (selectedNumber > 2)
                        selectedNumber = 1;
                }
                else if ((menuState == 3) && (betMode == 0))
                {
                    selectedNumber += 1;

                    if (selectedNumber > 4)
                        selectedNumber = 1;
                }

                // In an unconfirmed chip popup, right moves to the next chip and stops at 4; it
                // does not wrap.
                if ((betMode == 1) && (betConfirmed == 0))
                {
                    if (chipIndex >= 4)
                        chipIndex = 4;
                    else
                    {
                        chipIndex += 1;
                    }
                }

                break;
            }

            case FullCanvas.KEY_LEFT_ARROW:
            case KEY_NUM4:
            { //left key
                // Left is the mirror of right: it steps back and wraps from 1 to 32, 2 or 4.
                if ((menuState == 1) && (betMode == 0))
                {
                    selectedNumber -= 1;

                    if (selectedNumber < 1)
                        selectedNumber = 32;
                }
                else if ((menuState == 2) && (betMode == 0))
                {
                    selectedNumber -= 1;

                    if (selectedNumber < 1)
                        selectedNumber = 2;
                }
                else if ((menuState == 3) && (betMode == 0))
                {
                    selectedNumber -= 1;

                    if (selectedNumber < 1)
                        selectedNumber = 4;
                }

                // Left moves to the previous chip in an unconfirmed chip popup and stops at 0.
                if ((betMode == 1) && (betConfirmed == 0))
                {
                    if (chipIndex <= 0)
                        chipIndex = 0;
                    else
                    {
                        chipIndex -= 1;
                    }
                }

                break;
            }

            case FullCanvas.KEY_DOWN_ARROW:
            case KEY_NUM8:
            { //down key
                // Down cycles the sections 3, 2, 1, then back to 3; from the summary (4) it
                // returns to section 3. The intro (0) is skipped because menuState must be above
                // 0.
                if ((screenMode == 0) && (menuState > 0))
                {
                    menuState -= 1;

                    if (menuState < 1)
                        menuState = 3;

                    // Each section change starts with selection 1 and replays the short selection
                    // flash.
                    selectedNumber = 1;
                    flashPending = 1;
                    blinkCounter = 0;
                }

                if (menuState == 4)
                    return;

                break;
            }

            case FullCanvas.KEY_UP_ARROW:
            case KEY_NUM2:
            { //up key
                if ((screenMode == 0) && (menuState > 0))
                {
                    // Up cycles the sections 1, 2, 3, then back to 1; from the summary (4) it
                    // wraps to section 1.
                    menuState += 1;

                    if (menuState > 3)
                        menuState = 1;

                    selectedNumber = 1;
                    flashPending = 1;
                    blinkCounter = 0;
                }

                if (menuState == 4)
                    return;

                break;
            }

            default:
                break;
        }
    }
}
