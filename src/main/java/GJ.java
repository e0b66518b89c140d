/*
 * Bundles drawing, text layout, random numbers, colour blending, resource and record-store I/O,
 * pixel transforms, screen effects, music and sprite-frame helpers behind one instance, which
 * screens such as shangdian and shuxing create. Several helpers keep state in fields between
 * calls: a cached translucent tile, the message text and its start time, particle arrays for the
 * glow and weather effects, and one Player. Text helpers pick fonts through zt and measure through
 * HQ_wzkg, so wrapping and anchoring use the same font that draws. Clip-limited draws save the
 * caller's clip, narrow it, draw, then restore it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * 工具类: HZ绘制 HQ获取 PD判断 DX数据 SF算法 TX特效 YY音乐 DB动画 img图片
 */
public class GJ {

	/**
	 * One generator per GJ instance, used through HQ_suiji by the particle effects.
	 */
	Random sj = new Random();//随机数

	//================ 绘制 ================

	//按"小""中""大"取字体
	private Font zt(String dx) {
		// Any size word other than "大" or "中", null included, gives the small size, since
		// PD_String is false for a null first argument.
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, PD_String(dx, "大") ? Font.SIZE_LARGE
				: PD_String(dx, "中") ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
	}

	//绘制矩形
	public void HZ_jx(Graphics g, int ys, boolean tc, int x, int y, int w, int h) {
		g.setColor(ys);
		if (tc) {
			g.fillRect(x, y, w, h);
		} else {
			g.drawRect(x, y, w, h);
		}
	}

	/**
	 * Cached 64x64 tile of one ARGB colour, rebuilt only when the requested colour or alpha
	 * changes.
	 */
	Image tm_img;//半透明块
	/**
	 * ARGB value the cached tile was built from, compared with each request.
	 */
	int tm_ys;//半透明块的颜色

	//绘制半透明矩形,alpha 0-255 (用64x64的半透明块铺满)
	public void HZ_tm_jx(Graphics g, int ys, int alpha, int x, int y, int w, int h) {
		// Alpha fills the top byte and only the low 24 bits of ys are kept, e.g. ys 0x123456 with
		// alpha 180 gives 0xB4123456.
		int argb = (alpha << 24) | (ys & 0xFFFFFF);
		if (tm_img == null || tm_ys != argb) {
			int[] sz = new int[64 * 64];
			for (int i = 0; i < sz.length; i++) {
				sz[i] = argb;
			}
			tm_img = Image.createRGBImage(sz, 64, 64, true);
			tm_ys = argb;
		}
		// The caller's clip is saved so tiling can be limited to the rectangle; without the
		// restore below, later draws in the frame would be cut to it.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		// Tiles step 64 pixels from the corner and the overhang is trimmed by the clip, e.g. w 150
		// draws tiles at offsets 0, 64 and 128.
		for (int i = 0; i < w; i += 64) {
			for (int j = 0; j < h; j += 64) {
				g.drawImage(tm_img, x + i, y + j, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}

	//绘制圆角矩形
	public void HZ_yjjx(Graphics g, int ys, boolean tc, int x, int y, int w, int h, int aw, int ah) {
		g.setColor(ys);
		if (tc) {
			g.fillRoundRect(x, y, w, h, aw, ah);
		} else {
			g.drawRoundRect(x, y, w, h, aw, ah);
		}
	}

	//绘制线段
	public void HZ_xd(Graphics g, int ys, int x1, int y1, int x2, int y2) {
		g.setColor(ys);
		g.drawLine(x1, y1, x2, y2);
	}

	//绘制圆,cx,cy为圆心
	public void HZ_y(Graphics g, int ys, boolean tc, int cx, int cy, int r) {
		g.setColor(ys);
		if (tc) {
			g.fillArc(cx - r, cy - r, r * 2, r * 2, 0, 360);
		} else {
			g.drawArc(cx - r, cy - r, r * 2, r * 2, 0, 360);
		}
	}

	//渐变矩形,fx 1从左到右,0从上到下
	public void HZ_ysjb_jx(Graphics g, int x, int y, int w, int h, int ys1, int ys2, int fx) {
		// One 1-pixel stripe per step; any fx other than 1 is treated as top to bottom.
		int n = fx == 1 ? w : h;
		for (int i = 0; i < n; i++) {
			// Stripe i of n takes the colour of step i in HQ_RPG_jb16, so the last stripe stops
			// one step short of ys2.
			g.setColor(HQ_RPG_jb16(ys1, ys2, n, i));
			if (fx == 1) {
				g.fillRect(x + i, y, 1, h);
			} else {
				g.fillRect(x, y + i, w, 1);
			}
		}
	}

	//渐变圆,圆心ys1到边缘ys2
	public void HZ_ysjb_yx(Graphics g, int cx, int cy, int r, int ys1, int ys2) {
		// Circles are filled from largest to smallest so each one paints over the middle of the
		// one before it; the outer ring (i = r) gets ys2 exactly.
		for (int i = r; i > 0; i--) {
			g.setColor(HQ_RPG_jb16(ys1, ys2, r, i));
			g.fillArc(cx - i, cy - i, i * 2, i * 2, 0, 360);
		}
	}

	//进度条
	public void HZ_jdt(Graphics g, int x, int y, int w, int h, int max, int n) {
		HZ_jx(g, 0xFFFFFF, false, x, y, w, h);
		if (max > 0) {
			// n is capped at max and scaled into the inner width, e.g. w 100, max 50, n 20 fills
			// 97*20/50 = 38 pixels; the max > 0 test avoids dividing by zero.
			HZ_jx(g, 0x42A8FE, true, x + 2, y + 2, (w - 3) * (n > max ? max : n) / max, h - 3);
		}
	}

	//文字,x,y为左上角
	public void HZ_wz(Graphics g, String str, int ys, int x, int y, String dx) {
		g.setColor(ys);
		g.setFont(zt(dx));
		g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
	}

	//文字,fx,fy为屏幕宽高的比例,mao为"中""左下""右下"
	public void HZ_wz(Graphics g, String str, int ys, double fx, double fy, String mao, String dx) {
		// Fractions of the screen size, so fx 0.0, fy 1.0 is the bottom-left corner; the anchor
		// then shifts by the measured text size, and any other anchor keeps top-left.
		int x = (int) (MyCanvas.PMW * fx), y = (int) (MyCanvas.PMH * fy);
		int w = HQ_wzkg(str, dx, "宽"), h = HQ_wzkg(str, dx, "高");
		if (PD_String(mao, "中")) {
			x -= w / 2;
			y -= h / 2;
		} else if (PD_String(mao, "左下")) {
			y -= h;
		} else if (PD_String(mao, "右下")) {
			x -= w;
			y -= h;
		}
		HZ_wz(g, str, ys, x, y, dx);
	}

	//文字,只显示在x,y,w,h框内,偏移ox,oy
	public void HZ_wz(Graphics g, String str, int ys, int x, int y, int w, int h, int ox, int oy, String dx) {
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		HZ_wz(g, str, ys, x + ox, y + oy, dx);
		g.setClip(cx, cy, cw, ch);
	}

	//带边框的文字
	public void HZ_bwz(Graphics g, String str, int x, int y, int ys, int bys, String dx) {
		// The outline is the text drawn in bys at four 1-pixel offsets, then in ys on top.
		HZ_wz(g, str, bys, x + 1, y, dx);
		HZ_wz(g, str, bys, x - 1, y, dx);
		HZ_wz(g, str, bys, x, y + 1, dx);
		HZ_wz(g, str, bys, x, y - 1, dx);
		HZ_wz(g, str, ys, x, y, dx);
	}

	//换行文字,每行n个字,dq 0左对齐,1每行以x居中
	public void HZ_wz_huanhang(Graphics g, String str, int ys, int dq, int x, int y, String dx, int n) {
		// n below 1 is forced to 1 so the loop always moves forward.
		if (n < 1) {
			n = 1;
		}
		for (int i = 0; i < str.length(); i += n) {
			// Splits by character count, not width, e.g. 10 characters with n 4 give chunks of 4,
			// 4 and 2.
			String h = str.substring(i, i + n < str.length() ? i + n : str.length());
			HZ_wz(g, h, ys, dq == 1 ? x - HQ_wzkg(h, dx, "宽") / 2 : x, y, dx);
			y += HQ_wzkg(h, dx, "高");
		}
	}

	//换行文字,每条各自换行
	public void HZ_wz_huanhang(Graphics g, String[] str, int ys, int dq, int x, int y, String dx, int n) {
		if (str == null) {
			return;
		}
		for (int i = 0; i < str.length; i++) {
			HZ_wz_huanhang(g, str[i], ys, dq, x, y, dx, n);
			// Moves down by the line count hs gives, so an empty entry still leaves one blank
			// line.
			y += hs(str[i], n) * HQ_wzkg("单", dx, "高");
		}
	}

	//================ 获取 ================

	//文字宽度或字体高度,lx为"宽"或"高"
	public int HQ_wzkg(String str, String dx, String lx) {
		Font f = zt(dx);
		// For height, str is ignored; any lx other than "高" returns the width.
		return PD_String(lx, "高") ? f.getHeight() : f.stringWidth(str);
	}

	//一条文字换行后占的行数(空行也占一行)
	private int hs(String str, int n) {
		if (n < 1) {
			n = 1;
		}
		// Ceiling division, e.g. 9 characters with n 4 give (9+3)/4 = 3 lines.
		return str.length() == 0 ? 1 : (str.length() + n - 1) / n;
	}

	//多条文字换行后的总行数
	public int HQ_STR_l(String[] str, int n) {
		int l = 0;
		for (int i = 0; str != null && i < str.length; i++) {
			l += hs(str[i], n);
		}
		return l;
	}

	//a到b之间的随机数(含两端,顺序不限)
	public int HQ_suiji(int a, int b) {
		int min = a < b ? a : b;
		// Adding one makes both ends reachable, e.g. a 5, b 2 gives 2 + nextInt(4), one of 2..5.
		return min + sj.nextInt((a < b ? b - a : a - b) + 1);
	}

	//系统时间
	public long HQ_xtsj() {
		return System.currentTimeMillis();
	}

	//ys1到ys2分bs步的第i步颜色
	public int HQ_RPG_jb16(int ys1, int ys2, int bs, int i) {
		// With no steps the target colour comes back at once, which also avoids dividing by zero.
		if (bs <= 0) {
			return ys2;
		}
		int jg = 0;
		// Blends the blue, green and red bytes separately and drops alpha, e.g. 0x000000 to
		// 0xFF0000 in 4 steps gives red 255*1/4 = 63 at step 1.
		for (int s = 0; s < 24; s += 8) {
			int a = (ys1 >> s) & 0xFF, b = (ys2 >> s) & 0xFF;
			jg |= (a + (b - a) * i / bs) << s;
		}
		return jg;
	}

	//================ 判断 ================

	//从t开始还没过ms毫秒
	public boolean PD_t(long t, int ms) {
		return HQ_xtsj() - t < ms;
	}

	//字符串相等
	public boolean PD_String(String a, String b) {
		return a != null && a.equals(b);
	}

	//两点距离在d以内
	public boolean PD_jl(int x1, int y1, int x2, int y2, int d) {
		// Compares squared distances, so no square root is needed and the boundary counts as
		// inside.
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) <= d * d;
	}

	//================ 数据 ================

	//读取UTF-8文本,按行返回(不含行尾)
	public String[] DX_Load_TXT(String path) {
		try {
			// A missing resource gives a null stream, so read throws and the catch returns null.
			InputStream is = getClass().getResourceAsStream(path);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] hc = new byte[512];
			int n;
			while ((n = is.read(hc)) != -1) {
				bos.write(hc, 0, n);
			}
			is.close();
			// Decoding the whole buffer at once keeps multi-byte characters intact where a
			// 512-byte read splits them.
			String str = new String(bos.toByteArray(), "UTF-8");
			if (str.startsWith("\uFEFF")) {
				str = str.substring(1);
			}
			Vector v = new Vector();
			int q = 0;
			// Reaching the string's length counts as a final line end, and a trailing \r is cut,
			// so CRLF and LF give the same lines.
			for (int i = 0; i <= str.length(); i++) {
				if (i == str.length() || str.charAt(i) == '\n') {
					String h = str.substring(q, i);
					if (h.endsWith("\r")) {
						h = h.substring(0, h.length() - 1);
					}
					//最后的空行不要
					if (i < str.length() || h.length() > 0) {
						// Only the empty piece after a final newline is dropped, e.g. "a\n\nb\n"
						// gives "a", "", "b".
						v.addElement(h);
					}
					q = i + 1;
				}
			}
			String[] jg = new String[v.size()];
			v.copyInto(jg);
			return jg;
		} catch (Exception e) {
			System.out.println("文本读取失败:" + path);
			return null;
		}
	}

	//读取存档记录1中的long,没有为0
	public long DX_Load_neicun(String name) {
		long l = 0;
		try {
			// With false, a missing store throws RecordStoreNotFoundException instead of being
			// created, and the result stays 0.
			RecordStore RMS = RecordStore.openRecordStore(name, false);
			if (RMS.getNumRecords() > 0) {
				// Record IDs start at 1; the first 8 bytes are read as the long that
				// DX_Save_neicun writes.
				DataInputStream DIS = new DataInputStream(new ByteArrayInputStream(RMS.getRecord(1)));
				l = DIS.readLong();
				DIS.close();
			}
			RMS.closeRecordStore();
		} catch (RecordStoreNotFoundException e) {
			//没有存档
		} catch (Exception e) {
			System.out.println("读取错误");
		}
		return l;
	}

	//把long存进记录1
	public void DX_Save_neicun(String name, long l) {
		try {
			RecordStore RMS = RecordStore.openRecordStore(name, true);
			ByteArrayOutputStream BOS = new ByteArrayOutputStream();
			DataOutputStream DOS = new DataOutputStream(BOS);
			DOS.writeLong(l);
			byte[] ByteArray = BOS.toByteArray();
			// Overwrites record 1 once any record exists, otherwise adds the first record.
			if (RMS.getNumRecords() >= 1) {
				RMS.setRecord(1, ByteArray, 0, ByteArray.length);
			} else {
				RMS.addRecord(ByteArray, 0, ByteArray.length);
			}
			DOS.close();
			RMS.closeRecordStore();
		} catch (Exception e) {
			System.out.println("储存错误!");
		}
	}

	//删除存档
	public void DX_delete_neicun(String name) {
		try {
			// Any error, including a missing store, is swallowed.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			//没有就算了
		}
	}

	//================ 算法 ================

	//位数(0为1位)
	public int SF_ws(int n) {
		int s = 1;
		// Divides before testing, so 0 gives 1 and 1234 gives 4; negatives count the digits of
		// their magnitude.
		while ((n /= 10) != 0) {
			s++;
		}
		return s;
	}

	//从右数第k位数字
	public int SF_szfj(int n, int k) {
		// k 1 is the units digit, e.g. 4567 with k 2 becomes 456 and returns 6.
		for (int i = 1; i < k; i++) {
			n /= 10;
		}
		return Math.abs(n % 10);
	}

	//游戏时间显示为天数
	public String SF_sj(long t) {
		// 600 time units make a day, e.g. 1800 shows "第3天".
		return "第" + t / 600 + "天";
	}

	//字符串转int,不是数字为0
	public int STR_INT(String str) {
		try {
			// Surrounding spaces are allowed; null or non-numeric text falls to the catch and
			// gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	//================ 图片 ================

	//读图片,失败为null
	public Image img(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("图片读取失败:" + path);
			return null;
		}
	}

	//显示图片,x,y为左上角
	public void img_xs(Graphics g, Image img, int x, int y) {
		if (img != null) {
			g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	//显示图片,只显示在x,y,w,h框内,图片偏移ox,oy
	public void img_xs(Graphics g, Image img, int x, int y, int w, int h, int ox, int oy) {
		// ox, oy move the image inside the box, so a negative ox shows a part further right.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		img_xs(g, img, x + ox, y + oy);
		g.setClip(cx, cy, cw, ch);
	}

	//亮度: 每个颜色*bl+py
	public Image img_ld_dbd(Image img, double bl, int py) {
		if (img == null) {
			return null;
		}
		int w = img.getWidth(), h = img.getHeight();
		int[] sz = new int[w * h];
		img.getRGB(sz, 0, w, 0, 0, w, h);
		for (int i = 0; i < sz.length; i++) {
			// Alpha is kept and each colour byte becomes byte*bl+py clamped to 0..255, e.g. 200
			// with bl 1.5 becomes 300 and clamps to 255.
			int p = sz[i], q = p & 0xFF000000;
			for (int s = 0; s < 24; s += 8) {
				int c = (int) (((p >> s) & 0xFF) * bl) + py;
				q |= (c < 0 ? 0 : c > 255 ? 255 : c) << s;
			}
			sz[i] = q;
		}
		return Image.createRGBImage(sz, w, h, true);
	}

	//左右镜像
	public Image img_zyjx(Image img) {
		if (img == null) {
			return null;
		}
		int w = img.getWidth(), h = img.getHeight();
		int[] sz = new int[w * h], jg = new int[w * h];
		img.getRGB(sz, 0, w, 0, 0, w, h);
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				jg[j * w + i] = sz[j * w + w - 1 - i];
			}
		}
		return Image.createRGBImage(jg, w, h, true);
	}

	//上下镜像
	public Image img_sxjx(Image img) {
		if (img == null) {
			return null;
		}
		int w = img.getWidth(), h = img.getHeight();
		int[] sz = new int[w * h], jg = new int[w * h];
		img.getRGB(sz, 0, w, 0, 0, w, h);
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				jg[j * w + i] = sz[(h - 1 - j) * w + i];
			}
		}
		return Image.createRGBImage(jg, w, h, true);
	}

	//================ 特效 ================

	String xsxx_str;//提示文字
	long xsxx_t;//提示开始时间

	//载入提示信息
	public void TX_xsxx_jiazai(String str) {
		// Setting text restarts the timer, so a repeated message shows for its full time again.
		xsxx_str = str;
		xsxx_t = HQ_xtsj();
	}

	//屏幕中间显示提示信息,约2秒
	public void TX_xsxx_paint(Graphics g) {
		// After 2000 ms drawing stops, though xsxx_str stays set.
		if (xsxx_str == null || !PD_t(xsxx_t, 2000)) {
			return;
		}
		int w = HQ_wzkg(xsxx_str, "中", "宽") + 20, h = HQ_wzkg(xsxx_str, "中", "高") + 10;
		int x = (MyCanvas.PMW - w) / 2, y = (MyCanvas.PMH - h) / 2;
		HZ_tm_jx(g, 0, 180, x, y, w, h);
		HZ_jx(g, 0xFFFFFF, false, x, y, w, h);
		HZ_wz(g, xsxx_str, 0xFFFFFF, x + 10, y + 5, "中");
	}

	int[] gx_x, gx_y, gx_v;//光点位置(相对框)和速度, y以1/4像素计,从框底往上

	//光效: 框内shu个光点往上飘,速度sd1-sd2(1/4像素每帧),大小从框底dx2缩到框顶dx1,颜色从ys1渐变到ys2
	public void TX_gx(Graphics g, int x, int y, int w, int h, int shu, int sd1, int sd2, int dx1, int dx2, int ys1, int ys2) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// Particles persist across frames; a different shu reallocates and scatters them again.
		if (gx_x == null || gx_x.length != shu) {
			gx_x = new int[shu];
			gx_y = new int[shu];
			gx_v = new int[shu];
			for (int i = 0; i < shu; i++) {
				gx_x[i] = HQ_suiji(0, w - 1);
				gx_y[i] = HQ_suiji(0, h * 4 - 1);
				gx_v[i] = HQ_suiji(sd1, sd2);
			}
		}
		for (int i = 0; i < shu; i++) {
			// Speeds below 1 count as 1, so every particle keeps rising.
			gx_y[i] += gx_v[i] < 1 ? 1 : gx_v[i];
			//飘出框顶从框底重来
			if (gx_y[i] >= h * 4) {
				// y reaching h*4 means the top edge, so the particle restarts at the bottom with a
				// new column and speed.
				gx_y[i] = 0;
				gx_x[i] = HQ_suiji(0, w - 1);
				gx_v[i] = HQ_suiji(sd1, sd2);
			}
			// Size shrinks linearly with height, e.g. h 50, dx2 6, dx1 2 at y 100 of 200 gives 6 -
			// 4*100/200 = 4.
			int s = dx2 - (dx2 - dx1) * gx_y[i] / (h * 4);
			g.setColor(HQ_RPG_jb16(ys1, ys2, h * 4, gx_y[i]));
			// Quarter pixels are turned back into pixels counted up from the box bottom, and the
			// dot is centred on that point.
			g.fillArc(x + gx_x[i] % w - s / 2, y + h - gx_y[i] / 4 - s / 2, s, s, 0, 360);
		}
	}

	int[] tq_x, tq_y, tq_v;//雨点雪花位置(相对框)和速度
	int tq_zl = 0;//当前天气
	int tq_feng = 0;//风
	long tq_t = 0;//上次变风的时间

	//天气: zl 0无 1雨 2雪, shu个往下落出框后从顶上重来, feng为true时每sj毫秒换一次风向, k关掉时清空
	public void TX_tianqi(Graphics g, int zl, int x, int y, int w, int h, int shu, int sj, boolean feng, boolean k) {
		// Turning the effect off or choosing kind 0 drops the drops, so the next start scatters
		// new ones.
		if (!k || zl == 0 || w <= 0 || h <= 0) {
			tq_x = null;
			return;
		}
		// Switching kind also respawns, so speeds match it: rain 8..14, snow 1..3 pixels per
		// frame.
		if (tq_x == null || tq_x.length != shu || tq_zl != zl) {
			tq_zl = zl;
			tq_x = new int[shu];
			tq_y = new int[shu];
			tq_v = new int[shu];
			for (int i = 0; i < shu; i++) {
				tq_x[i] = HQ_suiji(0, w - 1);
				tq_y[i] = HQ_suiji(0, h - 1);
				tq_v[i] = zl == 1 ? HQ_suiji(8, 14) : HQ_suiji(1, 3);
			}
		}
		// tq_t starts at 0, so the first frame with wind on picks a wind in -2..2 at once, then a
		// new one every sj ms.
		if (feng && !PD_t(tq_t, sj)) {
			tq_t = HQ_xtsj();
			tq_feng = HQ_suiji(-2, 2);
		}
		int fx = feng ? tq_feng : 0;
		g.setColor(zl == 1 ? 0xA0C8FF : 0xFFFFFF);
		for (int i = 0; i < shu; i++) {
			tq_y[i] += tq_v[i];
			tq_x[i] += zl == 1 ? fx : fx + HQ_suiji(-1, 1);
			// A drop past the bottom wraps to the top keeping its overshoot and gets a new column.
			if (tq_y[i] >= h) {
				tq_y[i] -= h;
				tq_x[i] = HQ_suiji(0, w - 1);
			}
			// Wraps x into 0..w-1 even when negative, e.g. -3 with w 100 becomes 97.
			tq_x[i] = (tq_x[i] % w + w) % w;
			int px = x + tq_x[i], py = y + tq_y[i];
			if (zl == 1) {
				//雨丝
				g.drawLine(px, py, px - fx, py - tq_v[i]);
			} else {
				//雪花,落得快的大些
				g.fillArc(px, py, tq_v[i] + 1, tq_v[i] + 1, 0, 360);
			}
		}
	}

	public int TX_sjtqt_w = 30;//时间天气图的宽

	//时间天气图: 小钟,下半夜上半昼,指针指向MyCanvas.shijian在zq周期中的位置(0午夜在下,zq/2正午在上)
	public void TX_sjtqt(Graphics g, int x, int y, int zq) {
		// Radius keeps a 2-pixel margin, e.g. width 30 gives r 13.
		int r = TX_sjtqt_w / 2 - 2;
		int cx = x + TX_sjtqt_w / 2, cy = y + TX_sjtqt_w / 2;
		g.setColor(0x87CEFA);
		// Arc angles run counter-clockwise from three o'clock, so 0..180 is the top half and
		// 180..360 the bottom.
		g.fillArc(cx - r, cy - r, r * 2, r * 2, 0, 180);
		g.setColor(0x1A2450);
		g.fillArc(cx - r, cy - r, r * 2, r * 2, 180, 180);
		HZ_y(g, 0xFFFFFF, false, cx, cy, r);
		double jd = Math.PI * 2 * (MyCanvas.shijian % zq) / zq;
		// Angle 0 points down and pi points up, turning clockwise on screen, e.g. a quarter cycle
		// gives px = cx-(r-3), pointing left; zq must be positive.
		int px = cx - (int) (Math.sin(jd) * (r - 3)), py = cy + (int) (Math.cos(jd) * (r - 3));
		HZ_xd(g, 0xFFFFFF, cx, cy, px, py);
		//白天太阳,晚上月亮
		HZ_y(g, py < cy ? 0xFFD800 : 0xF0F0C0, true, px, py, 3);
	}

	//================ 音乐 ================

	Player bfq;//播放器

	//载入音乐,cs为循环次数(-1一直循环)
	public void YY_zr(String path, String lx, int cs) {
		// Stops and closes the old Player before creating the next, so only bfq holds one.
		YY_zt();
		try {
			if (bfq != null) {
				bfq.close();
			}
			bfq = null;
			// Any lx other than "mid" loads as WAV; a failure leaves bfq null, and YY_bf and YY_zt
			// then do nothing.
			bfq = Manager.createPlayer(getClass().getResourceAsStream(path), PD_String(lx, "mid") ? "audio/midi" : "audio/x-wav");
			bfq.setLoopCount(cs);
			bfq.prefetch();
		} catch (Exception e) {
			System.out.println("音乐载入失败:" + path);
			bfq = null;
		}
	}

	//播放
	public void YY_bf() {
		try {
			if (bfq != null && bfq.getState() != Player.STARTED) {
				bfq.start();
			}
		} catch (Exception e) {
			System.out.println("音乐播放失败");
			// A failed start drops the Player until YY_zr loads again.
			bfq = null;
		}
	}

	//暂停
	public void YY_zt() {
		try {
			if (bfq != null) {
				bfq.stop();
			}
		} catch (Exception e) {
			System.out.println("音乐停止失败");
		}
	}

	//================ 动画 ================

	//换动作,同一动作不重播
	public void DB_hz(SpriteX spx, int n) {
		// Wraps n into 0..zs.length-1, e.g. -1 with 4 actions becomes 3; the frame resets only
		// when the action changes.
		n = (n % spx.zs.length + spx.zs.length) % spx.zs.length;
		if (spx.dz != n) {
			spx.dz = n;
			spx.sequenceIndex = 0;
		}
	}

	//下一帧,在动作内循环
	public void DB_move(SpriteX spx) {
		// zs[dz] is the frame count of the current action; the index wraps to 0 after its last
		// frame.
		spx.sequenceIndex = (spx.sequenceIndex + 1) % spx.zs[spx.dz];
	}

	//动作是否到了最后一帧
	public boolean DB_dzjs(SpriteX spx) {
		return spx.sequenceIndex >= spx.zs[spx.dz] - 1;
	}

	//当前帧
	public int DB_dq_z(SpriteX spx) {
		return spx.sequenceIndex;
	}

	//动作数
	public int DB_dh_max(SpriteX spx) {
		return spx.zs.length;
	}

	//设置位置(脚底中点)
	public void DB_xy(SpriteX spx, int x, int y) {
		spx.x = x;
		spx.y = y;
	}

	//在位置上绘制
	public void DB_paint(Graphics g, SpriteX spx) {
		if (spx.xs && spx.img != null) {
			// Anchored at bottom centre, so x, y is the point under the feet.
			g.drawImage(spx.img, spx.x, spx.y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	//设置位置并绘制
	public void DB_paint(Graphics g, SpriteX spx, int x, int y) {
		DB_xy(spx, x, y);
		DB_paint(g, spx);
	}

	//宽
	public int DB_w(SpriteX spx) {
		return spx.img == null ? 0 : spx.img.getWidth();
	}

	//高
	public int DB_h(SpriteX spx) {
		return spx.img == null ? 0 : spx.img.getHeight();
	}

	//两个精灵的框是否相交,框为x-w/2到x+w/2, y-h到y
	public boolean DB_pz_mx(SpriteX a, SpriteX b) {
		// Strict overlap on both axes, so boxes that only touch at an edge do not collide.
		return a.x - DB_w(a) / 2 < b.x + DB_w(b) / 2 && b.x - DB_w(b) / 2 < a.x + DB_w(a) / 2
				&& a.y - DB_h(a) < b.y && b.y - DB_h(b) < a.y;
	}

	//a的攻击范围(就是它的框)是否碰到b的框
	public boolean DB_pz_qu(SpriteX a, SpriteX b) {
		return DB_pz_mx(a, b);
	}
}
