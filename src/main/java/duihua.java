/*
 * Keeps the expression bubbles shown over characters: a sprite sheet loaded once into static spx,
 * and one SJJG_2 per bubble with its own SpriteX built from that sheet, a position and a frame
 * countdown. jiazai adds a bubble, move animates it and counts it down until it is dropped, and
 * paint draws what is left; dhb draws a speech box pointer.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class duihua {

	// 情绪表情标识
	public static int wuyu = 0;
	public static int nu = 1;
	public static int han = 2;
	public static int yun = 3;
	public static int jing = 4;
	public static int xin = 5;
	public static int qi = 6;
	public static int tan = 7;
	public static int wen = 8;

	GJ gj = new GJ();

	//静态表情精灵（所有表情共享）
	public static SpriteX spx;

	//表情列表
	Vector v_bq = new Vector();

	public duihua(){
		if (spx == null){
			spx = new SpriteX("/role/biaoqing.sprite", "/role/biaoqing.bin");
		}
	}

	//按表情名称加载
	public void jiazai(String n, int x, int y, int time){
		SpriteX spxb = new SpriteX(spx);
		
		// Drops a bubble already at exactly this x and y so that the new expression takes its
		// place.
		for (int i = 0; i < v_bq.size(); i++) {
			if (((SJJG_2) v_bq.elementAt(i)).x == x &&
					((SJJG_2) v_bq.elementAt(i)).y == y) {
				v_bq.removeElementAt(i);
			}
		}

		v_bq.addElement(new SJJG_2(spxb, x, y, time));

		gj.DB_hz(((SJJG_2) v_bq.elementAt(v_bq.size() - 1)).spx_bq, pd(n));
		
	}
	
	public void jiazai(int en, int x, int y, int time){
		SpriteX spxb = new SpriteX(spx);
		
		for (int i = 0; i < v_bq.size(); i++) {
			if (((SJJG_2) v_bq.elementAt(i)).x == x &&
					((SJJG_2) v_bq.elementAt(i)).y == y) {
				v_bq.removeElementAt(i);
			}
		}
		
		v_bq.addElement(new SJJG_2(spxb, x, y, time));
		
		gj.DB_hz(((SJJG_2) v_bq.elementAt(v_bq.size() - 1)).spx_bq, en);
		
	}
	
	//返回表情标识
	public int pd(String str){
		if(gj.PD_String(str,"无语")){return wuyu;
		}else if(gj.PD_String(str,"怒")){return nu;
		}else if(gj.PD_String(str,"汗")){return han;
		}else if(gj.PD_String(str,"晕")){return yun;
		}else if(gj.PD_String(str,"惊")){return jing;
		}else if(gj.PD_String(str,"心")){return xin;
		}else if(gj.PD_String(str,"气")){return qi;
		}else if(gj.PD_String(str,"叹")){return tan;
		}else if(gj.PD_String(str,"问")){return wen;
		}
		// Names that match none of the checks fall back to 0, the same value as wuyu.
		return 0;
	}

	//运行
	public void move() {
		// With bq_t 2 a bubble survives two calls (2 to 1, then 1 to 0) and is removed on the
		// third; i-- keeps the entry that shifts into slot i from being skipped.
		for (int i = 0; i < v_bq.size(); i++) {
			gj.DB_move(((SJJG_2) v_bq.elementAt(i)).spx_bq);
			//去掉已到时间的表情
			if(((SJJG_2) v_bq.elementAt(i)).bq_t > 0){
				((SJJG_2) v_bq.elementAt(i)).bq_t--;
			}else if(((SJJG_2) v_bq.elementAt(i)).bq_t <= 0){
				v_bq.removeElementAt(i);
				i--;
			}
		}
	}
	//绘制
	public void paint(Graphics g,Map map) {
		for (int i = 0; i < v_bq.size(); i++) {
			gj.DB_paint(g, ((SJJG_2) v_bq.elementAt(i)).spx_bq, ((SJJG_2) v_bq.elementAt(i)).x,
					((SJJG_2) v_bq.elementAt(i)).y);
		}
	}
	//在指定位置绘制对话框的小三角
	public void dhb(Graphics g,int x,int y){
		// Four layers of five lines each narrow from x-4..x+4 down to a single point; each later
		// layer sits one pixel higher and overdraws the one before, so the earlier colours show as
		// a rim below it.
		int color = 0;
		for (int j = 0; j < 4; j++) {
			switch (j) {
			case 0:
				color = 0xe8bb7a;
				break;
			case 1:
				color = 0xe7d2a3;
				break;
			case 2:
				color = 0xf1dbb2;
				break;
			case 3:
				color = 0xf7e6c8;
				break;
			}

			for (int i = 0; i < 5; i++) {
				gj.HZ_xd(g, color, 
						x - (9 - i * 2) / 2, 
						y + i + (2 - j),
						x + (9 - i * 2) / 2, 
						y + i + (2 - j));
			}
		}
	}

}
