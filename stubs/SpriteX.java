// 代替SpriteX精灵运行库的替身: .sprite为自定的简单文本格式(每行一个动作的帧数), 一帧就是整张图片(占位美术)
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class SpriteX {

	int[] zs = { 1 };//每个动作的帧数
	Image img;//图片,每帧都是整张图
	int dz = 0;//当前动作
	public int sequenceIndex = 0;//当前动作中的帧
	int x = 0, y = 0;//位置(脚底中点)
	boolean xs = true;//是否显示

	public SpriteX(String spritePath, String imagePath) {
		this(spritePath, tp(imagePath));
	}

	public SpriteX(String spritePath, Image image) {
		img = image;
		dq(spritePath);
	}

	//共用帧数和图片,动作,帧,位置和显示各自独立
	public SpriteX(SpriteX other) {
		zs = other.zs;
		img = other.img;
	}

	public void setVisible(boolean b) {
		xs = b;
	}

	//读图片,失败为null
	static Image tp(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("精灵图片读取失败:" + path);
			return null;
		}
	}

	//读.sprite:每行一个动作的帧数,空行跳过
	void dq(String path) {
		Vector v = new Vector();
		try {
			InputStream is = getClass().getResourceAsStream(path);
			int b, n = -1;
			do {
				b = is.read();
				if (b >= '0' && b <= '9') {
					n = (n < 0 ? 0 : n * 10) + b - '0';
				} else if ((b == '\n' || b == -1) && n >= 0) {
					v.addElement(new Integer(n < 1 ? 1 : n));
					n = -1;
				}
			} while (b != -1);
			is.close();
		} catch (Exception e) {
			System.out.println("精灵读取失败:" + path);
		}
		if (v.size() > 0) {
			zs = new int[v.size()];
			for (int i = 0; i < zs.length; i++) {
				zs[i] = ((Integer) v.elementAt(i)).intValue();
			}
		}
	}
}
