/*
 * Draws the app's menu screens on one full-screen canvas and moves between them by the string in
 * state: a loading bar, the intro, the main menu and in-game submenu, help, local scores, the two
 * online prompts and the about page. paint picks its drawing branch by state. keyPressed and
 * keyReleased change state, the highlighted row in selectedItem and the help scroll direction, and
 * the next paint applies these. The loading branch starts run on a second thread, which fills the
 * remaining image fields that later screens draw. Choosing to play hands the display to
 * game.wheelCanvas, and the flags set on it here (screenMode, startAfresh, soundOn) also steer the
 * menu label and whether the intro starts game.player.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable
{

	/**
	 * Names the screen that paint draws and that keys act on. It starts at "loading", and the
	 * forms also set it, for example back to "menu" when they return here.
	 */
	String state="loading";
	/**
	 * Fixed at 176 by 208 in the constructor. Menu items are placed from canvasWidth/2, and the
	 * help scroll limit is canvasHeight-65.
	 */
	int canvasWidth;
	int canvasHeight;
	/**
	 * Only logoImage is loaded by the constructor; the rest stay null until run loads them.
	 * introImage, loaded last, is what the loading bar and the KEY_SOFTKEY2 case wait for.
	 */
	Image menuButtonImage,menuDesignTop,menuDesignBottom,menuScreenImage,logoImage,introImage,arrowDownImage,arrowUpImage,menuButtonOverImage;
	/**
	 * The order matches the selectedItem cases in keyPressed. paint rewrites entry 0 in place, and
	 * the sound toggle rewrites entry 2.
	 */
	String mainMenuItems[]={"O'yin","Yordam","Ovoz bor","Achkolar","O'yin haqida","Chiqish"};
	/**
	 * keyPressed acts on the index, not the text, so the order of these labels matters.
	 */
	String submenuItems[]={"Davomidan","Yangi o'yin","Menu","Chiqish"};


	/**
	 * Vertical shift of the help text in pixels, changed in steps of 5 and never above 0. It is
	 * reset to 0 each time help is opened.
	 */
	int scrollOffset;
	/**
	 * 0 means still, 1 scrolling up and 2 scrolling down. It is set on key press and cleared on
	 * release, and each paint of the help screen applies it once.
	 */
	int scrollDirection=0;
	/**
	 * Counts paint calls; the help arrows are skipped on frames where it is a multiple of 8.
	 */
	int frameCounter=0;
	/**
	 * Lines are drawn 15 pixels apart. The array's full length, empty entries included, sets how
	 * far the text can scroll.
	 */
	public String[] instructionLines={"Pul tikish sozl:","Bu o'yinni o'ynash uchun","","Quyidagi tugmalar","kerak bo'ladi.","","4 chapga,6 o'ngga","va o'ng soft tugma","o'yinni boshlaydi.","","","","","","","","","","","","","","","","",};
	public String[] aboutLines={"Bu o'yinni versiyasi","","1.4","O'yin tarjimoni","Example Translator","","Yuklamalar sayti","www.downloads.example","","","","","",};
	/**
	 * Highlighted row, shared by the main menu and the submenu. The forms reset it to 0 when they
	 * return to the menu.
	 */
	int selectedItem=0;
	/**
	 * During loading it is the bar width in pixels, from 0 to 100; during the intro it is a frame
	 * count.
	 */
	int progress=0;

	Wheelette_N240_320 game;

	/**
	 * The logo is loaded here rather than in run because the first loading frame already draws it.
	 * A failure is only printed.
	 */
	GameCanvas(Wheelette_N240_320 _game) 
	{
		game=_game;
		canvasWidth=176;
		canvasHeight=208;
		try
		{
			logoImage=Image.createImage("/logo.png");
		}catch(Exception e){System.out.println("logo exception" + e);}
       }


	/**
	 * Runs once, on the thread that the first loading frame starts. An exception stops at the
	 * failing image, so introImage, being last, is set only when every load before it succeeded.
	 */
	public final void run()
	{
		
		try
		{
		arrowUpImage = Image.createImage("/arrup.png");
		arrowDownImage = Image.createImage("/arrdown.png");
		menuButtonOverImage =Image.createImage("/menu_btn_over.png");

		menuButtonImage =Image.createImage("/menu_btn.png");
		menuDesignTop =Image.createImage("/menudesign1.png");
		menuDesignBottom =Image.createImage("/menudesign2.png");
		menuScreenImage =Image.createImage("/menuscreen.png");
		introImage=Image.createImage("/intro.png");

		System.out.println("images loaded");
		}catch(Exception e){System.out.println("Exception caught " + e);}
	}


	public final void paint(Graphics g)
	{
		
		frameCounter++;

		if(state.equals("loading"))
		{
				
			g.setColor(0,0,0);g.fillRect(0,0,240,320);

			// the remaining images are loaded in the background on the first frame
			if( progress==0 )
				(new Thread(this)).start();

			// Anchor 3 centres the logo on (120,160).
			g.drawImage(logoImage,120,160,3);
			g.setColor(255,255,255);
			g.fillRect(70,300,100,3);
			g.setColor(0,0,255);
			// The blue bar's width is progress itself, so it fills the 100-pixel white track from
			// x=70 as progress goes from 0 to 100.
			g.fillRect(70,300,progress,3);
			// the bar waits short of full until the intro image, loaded last, is in
			if( progress<98 || introImage!=null )
				progress+=2;

			// Example: at 2 per frame, progress reaches 98 on frame 49 and holds there. Once
			// introImage is set, the next frame makes it 100, and that same frame switches to the
			// intro.
			if( progress>=100)
				state="intro";
		}

		else if(state.equals("intro"))
		{
			// Intro music plays only while soundOn is true in the game canvas. start is called on
			// every intro frame, and errors are only printed.
			if( game.wheelCanvas.soundOn)
			{
			try
			{
				game.player.start();
			}
			catch(Exception e){System.out.println("exception caught");}

			}
			// Counts intro frames and wraps to 0 once past 10. The intro stays until KEY_SOFTKEY3,
			// 5 or KEY_SOFTKEY2 moves to the menu.
			progress++;
			g.drawImage(introImage,0,0,20);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			if(progress>10)
			    {
				progress=0;
				return;
			}

			return;
		}			


		else if(state.equals("submenu"))
		{
			int i1=0,i2=0;
			// Submenu rows are 20 pixels apart after the translate by (32,56): row i has its
			// button top at 66+20i and its label at 70+20i. For example, row 3 is at 126 and 130.
			g.drawImage(menuScreenImage,0,0,20); 
			g.translate(32,56);
			g.drawImage(menuDesignTop,48,51,20); 
			g.drawImage(menuDesignBottom,48,143,20); 

			for( i1=0;i1<submenuItems.length;i1++)
			{

				if(i1==selectedItem)
				{
					g.setColor(255,255,0);
					// The selected row gets menuButtonImage and the others get
					// menuButtonOverImage; anchor 17 centres each button on x at its top edge.
					g.drawImage(menuButtonImage,canvasWidth/2,52+15+i1*20-1,17);
				}
				else
				{
					g.setColor(255,0,0);
					g.drawImage(menuButtonOverImage,canvasWidth/2,52+15+i1*20-1,17);
				}

			}


			// Labels are drawn in a second pass so they lie on top of every button.
			for( i2=0;i2<submenuItems.length;i2++)
				TextRenderer.drawText(g,submenuItems[i2],canvasWidth/2,64+i2*20+6,20,0,TextRenderer.STYLE_MENU);
			g.setClip(0,0,canvasWidth,canvasHeight);

		}//end-if



		else if(state.equals("menu"))
		{
			int i1=0,i2=0;

			
			try{
				// Stops the intro music on every menu frame; failures are only printed.
				game.player.stop();
			}
			catch(Exception e){System.out.println("Exception in Playing Intro Sound "+e);}

			g.drawImage(menuScreenImage,0,0,20); 
			g.translate(32,56);
			g.drawImage(menuDesignTop,48,-5,20); 
			g.drawImage(menuDesignBottom,48,175,20); 

			// After a game has been entered (screenMode 1), item 0 reads Davomidan. It reads
			// Takror when startAfresh is 1, which makes selecting it reset the game first.
			if( game.wheelCanvas.screenMode==1 && game.wheelCanvas.startAfresh==0)
			mainMenuItems[0]="Davomidan";

			else if( game.wheelCanvas.screenMode==1 && game.wheelCanvas.startAfresh==1)
			mainMenuItems[0]="Takror" ;

			for( i1=0;i1<mainMenuItems.length;i1++)
			{

				if(i1==selectedItem)
				{
					g.setColor(255,255,0);
					// The sum 40+24i-1-28+2+12 reduces to a button top of 25+24i, and the label
					// sits at 29+24i. For example, the sound row (i=2) is at 73 and 77.
					g.drawImage(menuButtonImage,canvasWidth/2,40+i1*24-1-28+2+12,17);
				}
				else
				{
					g.setColor(255,0,0);
					g.drawImage(menuButtonOverImage,canvasWidth/2,40+i1*24-1-28+2+12,17);
				}

			}


			for( i2=0;i2<mainMenuItems.length;i2++)
			TextRenderer.drawText(g,mainMenuItems[i2],canvasWidth/2,37+i2*24+6-28+2+12,20,0,TextRenderer.STYLE_MENU);

			g.setClip(0,0,canvasWidth,canvasHeight);
						
					



		}
		else if(state.equals("instruction"))
		{

			int i1=0;


			g.drawImage(menuScreenImage,0,0,20); 
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

			g.setColor(0,0,255);
			// The title is drawn before the translate, so x=canvasWidth/2+32 is in screen
			// coordinates.
			TextRenderer.drawText(g,"Yordam",canvasWidth/2+32,28,20,0,TextRenderer.STYLE_NORMAL);
			
			// After this translate the lines use canvas coordinates, and the clip limits them to
			// the 176 by 208 area.
			g.translate(32,56);
			g.setClip(0,0,canvasWidth,canvasHeight);


			for(  i1=0;i1<instructionLines.length;i1++)
			{
				if( ((65+ i1*15+scrollOffset)<175) && ((65+ i1*15+scrollOffset)>40)  )
				TextRenderer.drawText(g,instructionLines[i1],canvasWidth/2,65+ i1*15+scrollOffset,20,0,TextRenderer.STYLE_NORMAL);
			}
			// Widens the clip to the whole 240 by 320 screen, in translated coordinates, so the
			// arrows and the soft key label are not cut off.
			g.setClip(-32,-56,240,320);


			// i1 now equals the line count, so 65+15n is just past the last line. Scrolling
			// applies only if this passes canvasHeight-65=143, which holds for any count of 6 or
			// more.
			if( ((65+ i1*15))>(canvasHeight-65) )
			{
				if( scrollDirection==1 )
				{
					// Up adds 5 per frame until the offset is back to 0.
					if( scrollOffset<0 )
					scrollOffset+=5;
				}

				else if( scrollDirection==2 )
				{
					// Down subtracts 5 per frame while the shifted end still lies below 143.
					if( ((65+ i1*15+scrollOffset))>(canvasHeight-65) )
					scrollOffset-=5;
				}

			}


			if( ((65+ i1*15))>(canvasHeight-65) )
			{
				// The up arrow shows once the text is scrolled from the top, and the down arrow
				// while text remains below. Skipping every eighth frame makes them blink.
				if( scrollOffset<0 )
				{
					if( frameCounter%8 !=0 )
					g.drawImage(arrowUpImage,canvasWidth/2,35,17);
				}

				if( ((65+ i1*15+scrollOffset))>(canvasHeight-65) )
				{
					if( frameCounter%8 !=0 )
					g.drawImage(arrowDownImage,canvasWidth/2,canvasHeight-23,33);
				}
			}

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			// At (163,232) in translated coordinates this is (195,288) on screen, the same spot as
			// the Orqa label on the other screens.
			TextRenderer.drawText(g,"Orqa",163,232,20,0,TextRenderer.STYLE_NORMAL);

			g.setClip(0,0,canvasWidth,canvasHeight);



		}

		else if(state.equals("topscore"))
		{
			int i1=0,i2=0;

			g.drawImage(menuScreenImage,0,0,20); 
			g.setColor(255,83,0);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			TextRenderer.drawText(g,"Achkolar",canvasWidth/2+32,30 ,20,0,TextRenderer.STYLE_NORMAL);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			// Reloads the shared GameData arrays on every frame of this screen.
			GameData.loadScores(GameData.names,GameData.scores);

			g.translate(32,56);


			// Lists slots 0 to length-2 only, with names at x=50 and scores at x=115, 20 pixels
			// apart; the last slot is not shown.
			for(i1=0;i1<GameData.scores.length-1;i1++)
			{
					TextRenderer.drawText(g,""+GameData.names[i1],50,52+(i1*20)+3,20,0,TextRenderer.STYLE_NORMAL);
					TextRenderer.drawText(g,""+GameData.scores[i1],115,52+(i1*20)+3,20,0,TextRenderer.STYLE_NORMAL);

			}

			g.setClip(0,0,canvasWidth,canvasHeight);
			g.setColor(255,0,150);

			// Draws the grid: one horizontal line per slot from y=47 down, plus three vertical
			// lines between y=47 and 147 at the left edge, the middle and the right edge.
			for(i2=0;i2<GameData.scores.length;i2++)
				g.drawLine(18,47+i2*20,canvasWidth-18,47+i2*20);

			g.drawLine(18,47,18,147);
			g.drawLine(canvasWidth/2,47,canvasWidth/2,147);
			g.drawLine(canvasWidth-18,47,canvasWidth-18,147);
			
			g.setClip(-32,-56,240,320);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			TextRenderer.drawText(g,"Orqa",163,232,20,0,TextRenderer.STYLE_NORMAL);
			// This label pairs with the KEY_SOFTKEY1 case, which moves from here to the HOF
			// screen.
			TextRenderer.drawText(g,"Dunyo achkosi",18,232,20,0,TextRenderer.STYLE_NORMAL);
			g.setClip(0,0,canvasWidth,canvasHeight);
		}

		else if(state.equals("wannacompete"))
		{
			// Shown after a name is saved locally. KEY_SOFTKEY1 (Ha) opens SubmitScoreForm, and
			// KEY_SOFTKEY2 (Yo'q) returns to the menu.
			g.setColor(96,155,243);
			g.fillRect(0,0,canvasWidth,canvasHeight);
			g.setColor(0,0,128);

			g.drawImage(menuScreenImage,0,0,20); 
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			TextRenderer.drawText(g,"Siz hozirgi natijani",canvasWidth/2+32,80,20,0,TextRenderer.STYLE_NORMAL);

			TextRenderer.drawText(g,"DUNYO ACHKOSIGA onlayn",canvasWidth/2+32,95,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"holatda qo'shishni",canvasWidth/2+32,110,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"xohlaysizmi",canvasWidth/2+32,125,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"",canvasWidth/2+32,140,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"",canvasWidth/2+32,155,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"",canvasWidth/2+32,170,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"Ha",35,288,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"Yo'q",196,288,20,0,TextRenderer.STYLE_NORMAL);
			g.setClip(0,0,canvasWidth,canvasHeight);
		}
 	

		else if(state.equals("HOF"))
		{
			// Drawn with no translate, so the coordinates are screen ones. KEY_SOFTKEY1 then
			// builds a new HighScoreForm, whose constructor starts the download.
			g.drawImage(menuScreenImage,0,0,20); 


			TextRenderer.drawText(g,"Dunyo achkosi",120,30 ,20,0,TextRenderer.STYLE_NORMAL);

			TextRenderer.drawText(g,"Bu yerda siz",120,85,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"Dunyo achkosi",120,100,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"bilib,olishingiz mumkin.",120,115,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"",120,130,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"",120,145,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"",120,160,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"Orqa",195,288,20,0,TextRenderer.STYLE_NORMAL);
			TextRenderer.drawText(g,"Davomidan",50,288,20,0,TextRenderer.STYLE_NORMAL);
			g.setClip(0,0,canvasWidth,canvasHeight);
		}

		else if(state.equals("about"))
		{
			int i1=0;
			g.setColor(255,83,0);

			g.drawImage(menuScreenImage,0,0,20); 
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

			TextRenderer.drawText(g,"O'yin haqida",canvasWidth/2+32,30,20,0,TextRenderer.STYLE_NORMAL);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			// Lines are 15 pixels apart, starting at y=64 (32+6+26), at x=canvasWidth/2+32.
			for(i1=0;i1<aboutLines.length;i1++)
				TextRenderer.drawText(g,aboutLines[i1],canvasWidth/2+32,32+i1*15+6+26,20,0,TextRenderer.STYLE_NORMAL);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			TextRenderer.drawText(g,"Orqa",195,288,20,0,TextRenderer.STYLE_NORMAL);
			g.setClip(0,0,canvasWidth,canvasHeight);
		}

	}

	public final void keyPressed(int key)
	{
		switch( key)
		{	
			case KEY_UP_ARROW : 
			case KEY_NUM2 :
					if ( state.equals("menu") )
					{
						// Up wraps: from row 0 it goes to the last row, which is 5 in the main
						// menu and 3 in the submenu.
						selectedItem--;
						if( selectedItem< 0)
							selectedItem=mainMenuItems.length-1;
					}

					else if ( state.equals("submenu") )
					{
						selectedItem--;
						if( selectedItem< 0)
							selectedItem=submenuItems.length-1;
					}

					else if ( state.equals("instruction") )
						scrollDirection=1;

				break;


			case KEY_LEFT_ARROW : 
			case KEY_NUM4 :
				
				break;


			case KEY_RIGHT_ARROW :
			case KEY_NUM6 :
				
				break;


			case KEY_DOWN_ARROW :
			case KEY_NUM8 :
					if ( state.equals("menu") )
					{
					
						// Down wraps from the last row back to row 0.
						selectedItem++;
						if( selectedItem>(mainMenuItems.length-1))
							selectedItem=0;
					}

					else if ( state.equals("submenu") )
					{
						selectedItem++;
						if( selectedItem>(submenuItems.length-1) )
							selectedItem=0;
					}

					else if ( state.equals("instruction") )
						scrollDirection=2;
				break;


			// KEY_SOFTKEY3 or 5 selects. From the intro it only goes to the menu, and the break
			// there keeps the menu cases below from acting on the same press.
			case KEY_SOFTKEY3 :
			case KEY_NUM5:
					if( this.state.equals("intro"))
					{
						this.state="menu";
						break;
					}

					if ( state.equals("menu") )
					{
						if( selectedItem==0)
						{
							// screenMode 1 tells paint to relabel item 0. startAfresh is cleared
							// after the reset so that resuming later does not reset again.
							game.wheelCanvas.screenMode=1;
							if( game.wheelCanvas.startAfresh ==1)
							{
								game.wheelCanvas.resetGame();
								game.wheelCanvas.startAfresh=0;
							}
														
							game.display.setCurrent(game.wheelCanvas);
						}

						else if( selectedItem==1)
						{
							// Help always opens scrolled to the top.
							scrollOffset=0;
							this.state="instruction";
						}

						else if( selectedItem==2)
						{
							// The label text itself holds the sound setting, so the toggle
							// compares against the current label.
							if(mainMenuItems[selectedItem].equals("Ovoz bor") )
							{
								mainMenuItems[selectedItem]="Ovoz yo'q";
								game.wheelCanvas.soundOn=false;
							}
							
							else if(mainMenuItems[selectedItem].equals("Ovoz yo'q") )
							{
								mainMenuItems[selectedItem]="Ovoz bor";
								game.wheelCanvas.soundOn=true;
							}

						}
						else if( selectedItem==3)
							this.state="topscore";


						else if( selectedItem==4)
							this.state="about";


						else if( selectedItem==5)
						exitGame();

					}



					else if ( state.equals("submenu") )
					{

							if( selectedItem==0)
								game.display.setCurrent(game.wheelCanvas);

							else if( selectedItem==1)
							{
								// A new game sets the stored balance back to 1000 and clears
								// restartFlag and startAfresh around resetGame before showing the
								// game canvas.
								GameData.balance=1000;
								game.wheelCanvas.restartFlag=0;
								game.wheelCanvas.resetGame();
								game.wheelCanvas.startAfresh=0;
																	
								game.display.setCurrent(game.wheelCanvas);
							}

							else if( selectedItem==2)
							{
								// Row 0 is highlighted again because selectedItem is shared with
								// the submenu.
								this.state="menu";
								selectedItem=0;
							}
						
							else if( selectedItem==3)
								exitGame();

					}


				break;


			default :

					// Soft keys reach here because they have no case above. KEY_SOFTKEY1 moves
					// from topscore to HOF; from HOF or wannacompete it builds a fresh form each
					// time and shows it; in other states it does nothing.
					if ( key==KEY_SOFTKEY1 )
					{

						if (this.state.equals("topscore") )
							this.state="HOF";

						else if (this.state.equals("HOF") )
						{
							game.highScoreForm=new HighScoreForm(game);
							game.display.setCurrent(game.highScoreForm);
						}

						else if (this.state.equals("wannacompete") )
						{
							game.submitScoreForm=new SubmitScoreForm(game);
							game.display.setCurrent(game.submitScoreForm);
						}

					}

					else if ( key==KEY_SOFTKEY2 && introImage!=null )
					{
						// Returns to the menu from any state once introImage is loaded, so it does
						// nothing during loading; selectedItem keeps its value.
						this.state="menu";
					}

				break;


		}

	} 	

	/**
	 * Releasing up or down stops help scrolling; other keys and states are ignored.
	 */
	public final void keyReleased(int key)
	{
		switch( key)
		{
			case KEY_NUM2:
			case KEY_UP_ARROW :
					if ( state.equals("instruction") )
					scrollDirection=0;
				break;


			case KEY_NUM8:
			case KEY_DOWN_ARROW :

				if ( state.equals("instruction") )
				scrollDirection=0;
					
				break;


			default :
				break;
		}

	} 	

	/**
	 * The game canvas balance is copied into GameData and saved before destroyApp and
	 * notifyDestroyed, so it is stored before the app ends.
	 */
	final void exitGame()
	{
			GameData.balance=game.wheelCanvas.balance;
			System.out.println("RMS.varlevel********** "+GameData.balance);
			GameData.save();

			game.destroyApp(true);
			game.notifyDestroyed();
	}
}
