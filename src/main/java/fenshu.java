/*
 * Shows floating damage numbers. Static jiazai queues an SJJG_2 with the value, a sprite frame,
 * random drift and the crit and style flags into the shared list v. Each paint pass plays an
 * entry's backing sprite until it finishes, draws its digits through sz and then moves it with
 * shuzi, which drops entries whose motion is done. The images and the sprite are static and are
 * loaded only by a constructor that finds spx null.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class fenshu {

	static GJ gj = new GJ();

	public static Image SHsz;
	public static Image SHsz2;
	public static Image SHsb;
	public static Image miss;

	public static SpriteX spx;

	public fenshu() {
		if (spx == null) {
			SHsz = gj.img("/shuzi_1.bin");
			SHsz2 = gj.img("/shuzi_1_.bin");
			SHsb = gj.img("/shuzi_2.bin");
			spx = new SpriteX("/GNPC/shanghai.sprite", "/GNPC/shanghai.bin");
			miss = gj.img("/miss.bin");
		}
	}

	public static Vector v = new Vector();

	public static void jiazai(int l, int x, int y, int f,boolean bj,boolean r) {
		SpriteX spxb = new SpriteX(spx);
		v.addElement(new SJJG_2(spxb, x, y, l, f, 
				gj.HQ_suiji(-5, 5),
				gj.HQ_suiji(-15, -25),
				bj,
				r));
	}
	
	public void paint(Graphics g, Map map) {
		for (int i = 0; i < v.size(); i++) {
			if(((SJJG_2) v.elementAt(i)).spx_SH!=null){
				// The backing sprite is animated at the spawn point gx,gy, 30 px above it, until
				// DB_dzjs reports it done; it is then set to null and is never drawn again.
				if(!gj.DB_dzjs( ((SJJG_2) v.elementAt(i)).spx_SH)){
					gj.DB_move(((SJJG_2) v.elementAt(i)).spx_SH);
					gj.DB_hz(((SJJG_2) v.elementAt(i)).spx_SH, 
							((SJJG_2) v.elementAt(i)).f);
					gj.DB_paint(g, ((SJJG_2) v.elementAt(i)).spx_SH, 
							((SJJG_2) v.elementAt(i)).gx+map.x,
							((SJJG_2) v.elementAt(i)).gy-30+map.gy);
				}else{
					((SJJG_2) v.elementAt(i)).spx_SH=null;
				}
			}
			
			sz(g, map, 
					((SJJG_2) v.elementAt(i)).max,
							i,
					((SJJG_2) v.elementAt(i)).x+map.x ,
					((SJJG_2) v.elementAt(i)).y-50+map.gy,
					((SJJG_2) v.elementAt(i)).bj,
					((SJJG_2) v.elementAt(i)).r);
			
			int n = v.size();
			 shuzi(g, i);
			// shuzi may remove entry i; the next one has moved into i.
			if (v.size() < n) i--;
		}
		
		
	}
	/**
	 * Crits and misses (max 0) share one path. They rise by bj_n as it drops 10, 8, ..., 0, which
	 * is 30 px in six frames. They then move by bj_n*5 as bj_n climbs from -2 to 9, dipping 15 px
	 * before rising 225. They are removed after 18 frames.
	 */
	public void shuzi(Graphics g,int i){
		if (((SJJG_2) v.elementAt(i)).max== 0) {
			if (((SJJG_2) v.elementAt(i)).bj_jd == 0) {
				if (((SJJG_2) v.elementAt(i)).bj_n <= 0) {
					((SJJG_2) v.elementAt(i)).bj_jd = 1;
				}
				((SJJG_2) v.elementAt(i)).y -=
							((SJJG_2) v.elementAt(i)).bj_n;
				((SJJG_2) v.elementAt(i)).bj_n -= 2;
			} else {
				((SJJG_2) v.elementAt(i)).y -=
						((SJJG_2) v.elementAt(i)).bj_n*5;
				((SJJG_2) v.elementAt(i)).bj_n++;
				if (((SJJG_2) v.elementAt(i)).bj_n
						>= 10) {
					v.removeElementAt(i);
				}
			}

		} else {
			if (((SJJG_2) v.elementAt(i)).bj) {
				if (((SJJG_2) v.elementAt(i)).bj_jd == 0) {

					if (((SJJG_2) v.elementAt(i)).bj_n <= 0) {
						((SJJG_2) v.elementAt(i)).bj_jd = 1;
					}
					((SJJG_2) v.elementAt(i)).y -=
								((SJJG_2) v.elementAt(i)).bj_n;
					((SJJG_2) v.elementAt(i)).bj_n -= 2;
				} else {
					((SJJG_2) v.elementAt(i)).y -=
							((SJJG_2) v.elementAt(i)).bj_n*5;
					((SJJG_2) v.elementAt(i)).bj_n++;
					if (((SJJG_2) v.elementAt(i)).bj_n >= 10) {
						v.removeElementAt(i);
					}
				}
			} else {
				// Plain numbers fall under gravity: yp grows by 1 each frame and is added to y
				// while x drifts by xp, until y reaches PMH.
				if (((SJJG_2) v.elementAt(i)).y < MyCanvas.PMH) {
					((SJJG_2) v.elementAt(i)).yp ++;
					((SJJG_2) v.elementAt(i)).y+=
							((SJJG_2) v.elementAt(i)).yp;
					((SJJG_2) v.elementAt(i)).x+=
							((SJJG_2) v.elementAt(i)).xp;
						
				} else {
					v.removeElementAt(i);
				}
			}

		}
	
		
	}
	/**
	 * Digit sheets hold ten equal cells side by side, and the number is centred on x. The cell
	 * shown at each step is chosen by shifting the sheet left by SF_szfj(max, ws) cell widths.
	 * E.g. three digits of 12 px start at x-18 and sit at x-18, x-6 and x+6.
	 */
	public void sz( Graphics g, Map map, int max, int n,int x, int y,boolean bj,boolean r) {
		if (max != 0) {
			if (bj) {
				int ws = gj.SF_ws(max);
				int p = 0;
				while (ws > 0) {
					gj.img_xs(g, SHsb, x
							- SHsb.getWidth() / 10
							* gj.SF_ws(max) / 2
							+ SHsb.getWidth() / 10 * p,
							y - SHsb.getHeight() / 2,
							SHsb.getWidth() / 10,
							SHsb.getHeight(),
							-(SHsb.getWidth() / 10 * (gj
									.SF_szfj(max, ws))), 0);

					ws--;
					p++;
				}
			} else {
				int ws1 = gj.SF_ws(max);
				int p1 = 0;
				while (ws1 > 0) {
					if (r) {
						gj.img_xs(g, SHsz, x
								- SHsz.getWidth()
								/ 10
								* gj.SF_ws(max)
								/ 2
								+ SHsz.getWidth()
								/ 10 * p1, y
								- SHsz.getHeight() / 2, SHsz
								.getWidth()
								/ 10,
								SHsz.getHeight(),
								-(SHsz.getWidth() / 10 * (gj
										.SF_szfj(max, ws1))),
								0);
					}else{
						gj.img_xs(g, SHsz2, x
								- SHsz2.getWidth()
								/ 10
								* gj.SF_ws(max)
								/ 2
								+ SHsz2.getWidth()
								/ 10 * p1, y
								- SHsz2.getHeight() / 2, SHsz2
								.getWidth()
								/ 10,
								SHsz2.getHeight(),
								-(SHsz2.getWidth() / 10 * (gj
										.SF_szfj(max, ws1))),
								0);
					}
					p1++;
					ws1--;
				}
			}
		} else {
			gj.img_xs(g, miss, x
					- miss.getWidth() / 2,
					y - miss
							.getHeight() / 2);
		}
	}

}
