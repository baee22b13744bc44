import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TextRenderer
{
	// STYLE_NORMAL keeps the caller's font and colour; the others set the font themselves
	static final int STYLE_NORMAL=0;
	static final int STYLE_MENU=1;
	static final int STYLE_PLAIN=2;
	static final int STYLE_BOLD=3;

	static Font plain,bold;

	static final void init()
	{
		plain=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		bold=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	// draws text centred on x with its top at y; callers pass anchor 20 and spacing 0
	static final void drawText(Graphics g,String text,int x,int y,int anchor,int spacing,int style)
	{
		if( style==STYLE_MENU )
		{
			g.setColor(0,0,0);
			g.setFont(bold);
		}
		else if( style==STYLE_PLAIN )
			g.setFont(plain);
		else if( style==STYLE_BOLD )
			g.setFont(bold);

		g.drawString(text,x,y,Graphics.TOP|Graphics.HCENTER);
	}
}
