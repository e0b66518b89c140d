/*
 * Creates one MyCanvas on the first startApp and shows it; later startApp calls reuse it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 程序入口, 由模拟器启动
 */
public class GameMIDlet extends MIDlet {
	MyCanvas mc;

	protected void startApp() {
		if (mc == null) {
			mc = new MyCanvas(this);
			Display.getDisplay(this).setCurrent(mc);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
