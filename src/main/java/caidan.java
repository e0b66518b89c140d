/*
 * Runs the game's title menu: a "press any key" gate, a drop-down list of five entries, and
 * overlay panels for save slots, settings and scrolling help/about text. move() advances the
 * animation counters, paint() draws from them, and keyPressed/keyReleased change them between
 * frames. Choosing a list entry copies cd_d into CD and calls caidan_(), which either raises one
 * panel flag (ccdq, shezhi, bzgy) or sets MyCanvas.GAME. While a panel flag is set, move() runs
 * jindu(), whose ZT state opens the panel (0), holds it (1 or 2) and closes it (99). Settings, the
 * chosen slot and the next game state are written to static fields of MyCanvas.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class caidan{
	/**
	 * Indices into str_cd_name; caidan_() switches on CD using these values, so their order must
	 * match the label array.
	 */
	public final static byte CD_KAISHIYOUXI=0;
	public final static byte CD_YOUXISHEZHI=1;
	public final static byte CD_YOUXIBANGZHU=2;
	public final static byte CD_GUANYUWOMEN=3;
	public final static byte CD_TUICHUYOUXI=4;


	/**
	 * Static, so the last chosen entry is shared by every caidan instance; it is set from cd_d
	 * just before caidan_() runs.
	 */
	public static int CD = 0;
	GJ gj = new GJ();
//======================================================
	boolean bzgy;
	/**
	 * Lines of the help or about text, replaced by caidan_(); bzgy_max holds their wrapped line
	 * count, computed by zong().
	 */
	String[] str_bzgy = {""};
	/**
	 * yd is the scroll offset, which only decreases until wenzi() wraps it; yd_s is the pixels per
	 * frame: 1 normally, 5 while select is held.
	 */
	int yd = 0;
	int yd_s = 1;
	int bzgy_max = 0;
	boolean shezhi;
	boolean ccdq;

	/**
	 * One value per save slot, read from storage by key MyCanvas.name+"duqu"+slot; 0 marks an
	 * empty slot, and paint shows value/600 as the day, e.g. 1800 shows day 3.
	 */
	long[] shijian = new long[3];
	int cd_xz=0;
	/**
	 * jszs shows the character intro before a new game on an empty slot; jinruyouxi is 0 (no
	 * prompt), 1 (load or delete choice) or 2 (delete confirmation), and kaishixuanxiang is the
	 * highlighted choice, 0 or 1.
	 */
	boolean jszs;
	int jinruyouxi = 0;
	int kaishixuanxiang = 0;

	SpriteX spx;
	Image img;
	/**
	 * Panel top relative to screen centre and panel height; jindu() moves them by -20 and +40
	 * together, so ZTT_h stays -2*ZTT_y and the panel grows evenly about the centre.
	 */
	int ZTT_y = 0;
	int ZTT_h = 0;
	int ZT = 0;
//======================================================

	String[] str_cd_name={        "游戏开始",
						"游戏设置",
						"游戏帮助",
						"关于我们",
						"退出游戏"};
	/**
	 * cd_max is only set for layout 2 and also divides in cd_d_p; cd_d is the highlighted list
	 * row.
	 */
	int cd_max=0;
	int cd_d=0;
	Image img_cd_kq;
	Image img_cd_wzq;
	Image img_cd_kh;
	Image img_cd_wzh;
	Image img_cd_bj;

	/**
	 * lx is the layout chosen in the constructor, t its animation phase (0 means idle), and
	 * px1..py3 per-layout offsets; in layout 2, px1 is the row spacing.
	 */
	int lx=0;
	int t=0;
	int x=0;
	int y=0;
	int px1=0,px2=0,px3=0;
	int py1=0,py2=0,py3=0;

	/**
	 * jinru stays false until the first key press; shan is the blink counter for the prompt.
	 */
	boolean jinru;
	int shan=0;

	/**
	 * Layout 0 loads no image, so it uses weizhi mode 99, which never reads img_cd_kq; the other
	 * layouts load the frame image before positioning.
	 */
	public caidan(int n){
		lx=n;
		switch(n){
		case 0://居中
			cd_d=0;
			weizhi(MyCanvas.PMW/2,MyCanvas.PMH/2,0,99);
			break;
		case 1:
			cd_d=0;
			img_cd_kq = gj.img("/cd/caidan.bin");
			img_cd_kh = gj.img_ld_dbd(img_cd_kq,1.0,-100);
			weizhi(MyCanvas.PMW/2,MyCanvas.PMH/2+MyCanvas.PMH/4,0,0);
			break;
		case 2://下拉菜单
			cd_max=str_cd_name.length;
			cd_d=0;
			img_cd_kq = gj.img("/UI/UIxuankuang.bin");
			img_cd_kh = gj.img("/UI/dikuang.bin");
			// Passing -height/2 as the centre puts the list's top at -height, just above the
			// screen, and t=1 starts the drop in move().
			weizhi(MyCanvas.PMW/2,-img_cd_kq.getHeight()/2,0,0);
			t=1;
			break;
		case 3:
			cd_d=0;
			img_cd_kq = gj.img("/cd/caidan.bin");
			img_cd_kh = gj.img_ld_dbd(img_cd_kq,1.0,-100);
			weizhi(MyCanvas.PMW/2,MyCanvas.PMH/2+MyCanvas.PMH/4,0,0);
			break;
		case 4:
			cd_d=0;
			img_cd_kq = gj.img("/cd/caidan.bin");
			img_cd_kh = gj.img_sxjx(gj.img_zyjx(img_cd_kq));
			weizhi(MyCanvas.PMW/2,MyCanvas.PMH/2,0,1);
			break;

		}
	}

	//=============
	public void weizhi(int x,int y,int dw,int ys){
		// Mode 0 anchors the frame by dw: 0 centre, 1 top-left, 2 top-right, 3 bottom-left, 4
		// bottom-right. Mode 1 places it 5 px left of the centred text "开始游戏". Mode 99 takes x and
		// y as given.
		switch(ys){
		case 0:
			switch(dw){
			case 0:
				this.x=x-img_cd_kq.getWidth()/2;
				this.y=y-img_cd_kq.getHeight()/2;
				break;
			case 1:
				this.x=x;
				this.y=y;
				break;
			case 2:
				this.x=x-img_cd_kq.getWidth();
				this.y=y;
				break;
			case 3:
				this.x=x;
				this.y=y-img_cd_kq.getHeight();
				break;
			case 4:
				this.x=x-img_cd_kq.getWidth();
				this.y=y-img_cd_kq.getHeight();
				break;
			}
			break;

		case 1:
			this.x=x-gj.HQ_wzkg("开始游戏","中","宽")/2-5-img_cd_kq.getWidth();
			this.y=y-gj.HQ_wzkg("开始游戏","中","高")/2;
			break;
		case 99:
			this.x=x;
			this.y=y;
			break;
		}

	}

	public void move () {
		// Nothing animates before the first key press, and an open panel takes priority over the
		// menu layout's own animation.
		if(jinru){
			if(ccdq){
				jindu();
			}else if(bzgy){
				jindu();
			}else if(shezhi){
				jindu();
			}else{
			switch (lx) {
				case 1:
					// Steps px1 by 5 toward zero and resets every offset once it reaches 0; for
					// t==1 this only stops if px1 starts as a negative multiple of 5.
					if(t==1){
						px1+=5;
						px2+=5;
						px3-=10;
						if(px1==0){
							t=0;
							px1=0;
							px2=0;
							px3=0;
							py1=0;
							py2=0;
							py3=0;
						}
					}else if(t==2){
						px1-=5;
						px2-=5;
						px3+=10;
						if(px1==0){
							t=0;
							px1=0;
							px2=0;
							px3=0;
							py1=0;
							py2=0;
							py3=0;
						}
					}else{
						px1=0;
						px2=0;
						px3=0;
						py1=0;
						py2=0;
						py3=0;
					}
					break;
				case 2://下拉菜单
					// Each frame moves the list down 5 px and widens the row spacing by 5 until it
					// reaches the frame height+2. With a 30 px frame, px1 goes 0→35 in 7 steps,
					// the 8th frame sets t=0, and y ends 40 px lower, at 10.
					if(t==1){

						y+=5;
						if(px1<img_cd_kq.getHeight()+2){
							px1+=5;
						}else{
							t=0;
						}

					}
					break;
				case 3:
					// A bounce: px1 grows by quarter steps to half the width (t 1) or half the
					// height (t 3), then shrinks back to 0 (t 2 or 4) and goes idle.
					if(t==1){
						if(px1<img_cd_kq.getWidth()/2){
							px1+=img_cd_kq.getWidth()/4;
						}else{
							t=2;
						}
					}else if(t==2){
						if(px1>0){
							px1-=img_cd_kq.getWidth()/4;
						}else{
							t=0;
						}
					}else if(t==3){
						if(px1<img_cd_kq.getHeight()/2){
							px1+=img_cd_kq.getHeight()/4;
						}else{
							t=4;
						}
					}else if(t==4){
						if(px1>0){
							px1-=img_cd_kq.getHeight()/4;
						}else{
							t=0;
						}
					}


					break;
				case 4:
					// px1 creeps one unit toward 0, and px2 flips between 0 and 1 every frame.
					if(t==1){
						if(px1>0){
							px1--;
						}
						if(px1<0){
							px1++;
						}

						if(px1==0){
							t=0;
						}
					}
					if(px2==0){
						px2=1;
					}else{
						px2=0;
					}

					break;

			}
			}

		}
	}

	//========================================================
	public void jindu() {
		// Opening stops at the first step where ZTT_y ≤ -PMH/2; with PMH=320, that is 8 steps to
		// ZTT_y=-160 and ZTT_h=320. Closing retraces the same steps back to 0, then clears all
		// three panel flags, so any open panel ends.
		switch (ZT) {
		case 0:
			if (ZTT_y > -MyCanvas.PMH / 2) {
				ZTT_y -= 20;

				ZTT_h += 40;
			} else {
				ZT = 1;
			}
			break;
		case 99:
			if (ZTT_y < 0) {
				ZTT_y += 20;
				ZTT_h -= 40;
			} else {
				bzgy = false;
				shezhi = false;
				ccdq = false;
				ZT = 0;
			}
			break;
		}

	}

	/**
	 * 画面板
	 */

	public void paint(Graphics g) {
		if(jinru){
			//画背景
			gj.HZ_tm_jx(g, 0, 200, 0,0, MyCanvas.PMW, MyCanvas.PMH);

		}else{
			// shan cycles 0..15, and the prompt shows while it exceeds 5, which is 10 of every 16
			// frames.
			shan++;
			if(shan>15){
				shan=0;
			}
			if(shan>5){
				gj.HZ_wz(g, "按任意键继续", 0xffffff,  0.5, 0.9, "中", "中");

			}
		}


		//===================
		switch (lx) {
		case 2:
			// Rows sit at y+i*px1, so they fan out as px1 grows during the drop; the highlight is
			// inset 6,5 on the current row.
			for(int i=0;i<str_cd_name.length;i++){
				gj.img_xs(g, img_cd_kq, x,y+i*px1);
				if(cd_d==i){
					gj.img_xs(g, img_cd_kh, x+6, y+cd_d*px1+5);
				}
			}
			// Each label is drawn in black at four 1 px offsets and then in white on top, which
			// gives it an outline.
			for(int i=0;i<str_cd_name.length;i++){
			gj.HZ_wz(g, str_cd_name[i], 0, x+img_cd_kq.getWidth()/2-gj.HQ_wzkg(str_cd_name[i],"中","宽")/2+1, y+i*px1+img_cd_kq.getHeight()/2-gj.HQ_wzkg(str_cd_name[i],"中","高")/2, "中");
			gj.HZ_wz(g, str_cd_name[i], 0, x+img_cd_kq.getWidth()/2-gj.HQ_wzkg(str_cd_name[i],"中","宽")/2-1, y+i*px1+img_cd_kq.getHeight()/2-gj.HQ_wzkg(str_cd_name[i],"中","高")/2, "中");
			gj.HZ_wz(g, str_cd_name[i], 0, x+img_cd_kq.getWidth()/2-gj.HQ_wzkg(str_cd_name[i],"中","宽")/2, y+i*px1+img_cd_kq.getHeight()/2-gj.HQ_wzkg(str_cd_name[i],"中","高")/2+1, "中");
			gj.HZ_wz(g, str_cd_name[i], 0, x+img_cd_kq.getWidth()/2-gj.HQ_wzkg(str_cd_name[i],"中","宽")/2, y+i*px1+img_cd_kq.getHeight()/2-gj.HQ_wzkg(str_cd_name[i],"中","高")/2-1, "中");

			gj.HZ_wz(g, str_cd_name[i], 0xffffff, x+img_cd_kq.getWidth()/2-gj.HQ_wzkg(str_cd_name[i],"中","宽")/2, y+i*px1+img_cd_kq.getHeight()/2-gj.HQ_wzkg(str_cd_name[i],"中","高")/2, "中");
			}
			break;

		}

		// Each panel is a translucent band from PMH/2+ZTT_y with height ZTT_h, edged by 1 px grey
		// lines at its top and bottom.
		if (bzgy) {
			gj.HZ_tm_jx(g, 0, 200, 0, MyCanvas.PMH / 2 + ZTT_y, MyCanvas.PMW, ZTT_h);
			gj.HZ_jx(g, 0xB9B9B9, true, 0, MyCanvas.PMH / 2 + ZTT_y, MyCanvas.PMW,
					 1);

			gj.HZ_jx(g, 0xB9B9B9, true, 0,
					MyCanvas.PMH / 2 + ZTT_y + ZTT_h, MyCanvas.PMW, 1);
			if (ZT == 1) {
				wenzi(g);
			}
		}
		if (shezhi) {

			gj.HZ_tm_jx(g, 0, 200, 0, MyCanvas.PMH / 2 + ZTT_y, MyCanvas.PMW, ZTT_h);
			gj.HZ_jx(g, 0xB9B9B9, true, 0, MyCanvas.PMH / 2 + ZTT_y, MyCanvas.PMW,
					 1);

			gj.HZ_jx(g, 0xB9B9B9, true, 0,
					MyCanvas.PMH / 2 + ZTT_y + ZTT_h, MyCanvas.PMW, 1);
			// ZT 1 or 2 marks the focused settings row; that row is drawn white and the other
			// grey. ZT 99 hides the text while the panel closes.
			if (ZT > 0 &&ZT<99) {

				String wzywyy = "关";
				if (MyCanvas.yinyue) {
					wzywyy = "开";
				}
				int S1 = 0;
				int S2 = 0;
				if (ZT == 1) {
					S1 = 0xffffff;
					S2 = 0x7F7F7F;
				} else {
					S1 = 0x7F7F7F;
					S2 = 0xffffff;
				}
				gj.HZ_wz(g, "游戏音乐:<" + wzywyy + ">", S1,
						 MyCanvas.PMW / 2-50,
						MyCanvas.PMH / 4 * 1,
						gj.HQ_wzkg("游戏音乐:<" + wzywyy + ">", "中", "宽"),
						gj.HQ_wzkg("游戏音乐:<" + wzywyy + ">", "中", "高"), 0,
						0, "中");
				gj.HZ_wz(g, "游戏亮度:<" + MyCanvas.liangdu + ">", S2,
						 MyCanvas.PMW / 2-50,
						MyCanvas.PMH / 4 * 2,
						gj.HQ_wzkg("游戏亮度:<" + MyCanvas.liangdu + ">", "中", "宽"),
						gj.HQ_wzkg("游戏亮度:<" + MyCanvas.liangdu + ">", "中", "高"), 0,
						0, "中");
			}
		}
		if (ccdq) {
			gj.HZ_tm_jx(g, 0, 200, 0, MyCanvas.PMH / 2 + ZTT_y, MyCanvas.PMW, ZTT_h);
			gj.HZ_jx(g, 0xB9B9B9, true, 0, MyCanvas.PMH / 2 + ZTT_y, MyCanvas.PMW,
					 1);

			gj.HZ_jx(g, 0xB9B9B9, true, 0,
					MyCanvas.PMH / 2 + ZTT_y + ZTT_h, MyCanvas.PMW,  1);

			if (ZT > 0 &&ZT<99) {
				// Slot rows are PMH/6 tall with a 2 px gap, starting at PMH/2-6; with PMH=320,
				// slot 1's top is 55+154=209. Only the selected slot shows the character sprite,
				// or "无角色" if it is empty.
				for (int i = 0; i < 3; i++) {
					gj.HZ_jx(g, 0, true, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6);
					if (i != cd_xz) {

						gj.HZ_ysjb_jx(g, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6 / 2, 0xdddddd, 0, 0);
						gj.HZ_ysjb_jx(g, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 6 / 2, MyCanvas.PMW - 10, MyCanvas.PMH / 6 / 2, 0, 0x1F1F1F, 0);
						gj.HZ_jx(g, 0, false, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6);
						gj.HZ_wz(g, "存档" + (i + 1), 0x42A8FE, 10, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 12 - gj.HQ_wzkg("存档" + (i + 1), "小", "高") / 2, gj.HQ_wzkg("存档" + (i + 1), "小", "宽"), gj.HQ_wzkg("存档" + (i + 1), "小", "高"), 0, 0, "小");
						gj.HZ_wz(g, "时间:第" + shijian[i] / 600L + "天", 0x42A8FE, 60, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 12 - gj.HQ_wzkg("时间:" + gj.SF_sj(shijian[i]), "小", "高") / 2, gj.HQ_wzkg("时间:" + gj.SF_sj(shijian[i]), "小", "宽"), gj.HQ_wzkg("时间:" + gj.SF_sj(shijian[i]), "小", "高"), 0, 0, "小");

					} else  {

						gj.HZ_ysjb_jx(g, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6 / 2, 0xdddddd, 0xA9CAEA, 0);
						gj.HZ_ysjb_jx(g, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 6 / 2, MyCanvas.PMW - 10, MyCanvas.PMH / 6 / 2, 0xA9CAEA, 0x1F1F1F, 0);
						gj.HZ_jx(g, 0, false, 5, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6);
						gj.HZ_wz(g, "存档" + (i + 1), 0, 10, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 12 - gj.HQ_wzkg("存档" + (i + 1), "小", "高") / 2, gj.HQ_wzkg("存档" + (i + 1), "小", "宽"), gj.HQ_wzkg("存档" + (i + 1), "小", "高"), 0, 0, "小");
						gj.HZ_wz(g, "时间:第" + shijian[i] / 600L + "天", 0, 60, (MyCanvas.PMH / 6 + 2) * i + MyCanvas.PMH / 2 - 6 + MyCanvas.PMH / 12 - gj.HQ_wzkg("时间:" + gj.SF_sj(shijian[i]), "小", "高") / 2, gj.HQ_wzkg("时间:" + gj.SF_sj(shijian[i]), "小", "宽"), gj.HQ_wzkg("时间:" + gj.SF_sj(shijian[i]), "小", "高"), 0, 0, "小");
						if (shijian[i] != 0) {
							zhanshi(g);
						} else {
							gj.HZ_wz(g, "无角色", 0xffffff,  0.5, 0.2, "中", "中");
						}
					}
				}
			}
		}
		if (jszs) {
			gj.HZ_jx(g, 0, true, 0, 0, MyCanvas.PMW, MyCanvas.PMH);
			// The sprite is built on the first frame and only animated and drawn from the next
			// frame on; zhanshi() shares the same spx field.
			if (spx==null) {
				img = gj.img("/role/zhujue_g.bin");
				spx = new SpriteX("/role/zhujue_g.sprite", img);
				spx.setVisible(true);
			}else{
				gj.DB_move(spx);
				gj.DB_paint(g, spx, MyCanvas.PMW/2,90);
				String[] yy1={"伊娃","一直在寻找杀害自己双亲的吸血鬼,受到天使的庇护,能够控制强大的元素力量"};
				gj.HZ_wz_huanhang(g,yy1,0xffffff,0,10,100,"小",(MyCanvas.PMW-20)/gj.HQ_wzkg("单","小","宽"));//画文字
			}
		}
		if (jinruyouxi != 0) {
			// Two stacked option frames under the screen centre; at stage 2 a black box covers
			// them with the delete confirmation and its soft-key labels.
			gj.HZ_jx(g, 0, true, 5, MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6 * 3);
			for (int i = 0; i < 2; i++) {
				gj.img_xs(g, img_cd_kq, MyCanvas.PMW / 2 - img_cd_kq.getWidth() / 2, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i);
				if (kaishixuanxiang == i) {
					gj.img_xs(g, img_cd_kh, MyCanvas.PMW / 2 - img_cd_kq.getWidth() / 2 + 6, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i + 5);
				}
				String str = "";
				if (i == 0) {
					str = "选择存档";
				} else if (i == 1) {
					str = "删除存档";
				}
				gj.HZ_wz(g, str, 0, MyCanvas.PMW / 2 - gj.HQ_wzkg(str, "中", "宽") / 2 + 1, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i + img_cd_kq.getHeight() / 2 - gj.HQ_wzkg(str, "中", "高") / 2, "中");
				gj.HZ_wz(g, str, 0, MyCanvas.PMW / 2 - gj.HQ_wzkg(str, "中", "宽") / 2 - 1, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i + img_cd_kq.getHeight() / 2 - gj.HQ_wzkg(str, "中", "高") / 2, "中");
				gj.HZ_wz(g, str, 0, MyCanvas.PMW / 2 - gj.HQ_wzkg(str, "中", "宽") / 2, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i + img_cd_kq.getHeight() / 2 - gj.HQ_wzkg(str, "中", "高") / 2 + 1, "中");
				gj.HZ_wz(g, str, 0, MyCanvas.PMW / 2 - gj.HQ_wzkg(str, "中", "宽") / 2, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i + img_cd_kq.getHeight() / 2 - gj.HQ_wzkg(str, "中", "高") / 2 - 1, "中");
				gj.HZ_wz(g, str, 0xffffff, MyCanvas.PMW / 2 - gj.HQ_wzkg(str, "中", "宽") / 2, MyCanvas.PMH / 2 - 6 + img_cd_kq.getHeight() * i + img_cd_kq.getHeight() / 2 - gj.HQ_wzkg(str, "中", "高") / 2, "中");
			}
			if (jinruyouxi == 2) {
				gj.HZ_jx(g, 0, true, 5, MyCanvas.PMH / 2 - 6, MyCanvas.PMW - 10, MyCanvas.PMH / 6 * 3);
				gj.HZ_wz(g, "确定删除当前存档?", 0xffffff, 0.5, 0.7, "中", "中");
				gj.HZ_wz(g, "确定", 0xffffff, 0.0, 1.0, "左下", "中");
				gj.HZ_wz(g, "返回", 0xffffff, 1.0, 1.0, "右下", "中");
			}
		}

	}

	/*
	 * 画角色
	 */
	public void zhanshi(Graphics g) {
		// Uses the SpriteX constructor that takes both paths, unlike the jszs branch, which loads
		// the image through gj first.
		if (spx==null) {
			spx = new SpriteX("/role/zhujue_g.sprite", "/role/zhujue_g.bin");
			spx.setVisible(true);

		}else{
			gj.DB_move(spx);
			gj.DB_paint(g, spx, MyCanvas.PMW/2,90);

		}

	}

	/**
	 * 画滚动的说明文字
	 */

	public void wenzi(Graphics g) {

		// 滚动逻辑
		yd -= yd_s;
		// The text starts at the screen bottom (PMH+yd) and restarts once it has scrolled a full
		// screen plus its wrapped height plus 100 px; with PMH=320, 20 lines of 12 px give a reset
		// below -660.
		if (yd < -(MyCanvas.PMH + gj.HQ_wzkg("单","小","高")*bzgy_max + 100)) {
			yd = 0;
		}
		// Same per-line character count as zong(), so the wrap bound uses the same line breaks
		// that are drawn.
		int zs = (MyCanvas.PMW-20)/gj.HQ_wzkg("单","小","宽");

		gj.HZ_wz_huanhang(g, str_bzgy, 0xffffff, 1, MyCanvas.PMW / 2, MyCanvas.PMH + yd, "小", zs);
	}
/**
 * 计算说明的行数
 */
	public void zong() {
		// Must run after str_bzgy is replaced, or wenzi() wraps at the old text's height.
		int zs = (MyCanvas.PMW-20)/gj.HQ_wzkg("单","小","宽");
		// 计算行数
		bzgy_max= gj.HQ_STR_l(str_bzgy,zs);
	}


	/*
	 * 画菜单面板
	 */

	public void cd_d_p(Graphics g, Image img_cd, Image img_mz, int X, int Y,int A) {

		gj.img_xs(g, img_cd, X, Y, img_cd.getWidth(), img_cd.getHeight(), 0,0);
		// img_mz is a vertical strip of cd_max frames, and frame A is drawn centred on img_cd.
		// cd_max must be nonzero.
		gj.img_xs(g, img_mz, X+img_cd.getWidth() / 2 - img_mz.getWidth() / 2, Y+img_cd.getHeight() / 2 - img_mz.getHeight() / cd_max / 2, img_mz.getWidth(), img_mz.getHeight() / cd_max, 0, A*img_mz.getHeight() / cd_max);

	}
//===================================================

	public void caidan_(){
		// Opening the slot panel reloads all three slot values and resets the selection to slot 0.
		// Help and about share the bzgy panel and differ only in the text file; yd and yd_s reset
		// so scrolling restarts at the bottom at normal speed.
		switch(CD){
		case CD_KAISHIYOUXI:
			for (int i = 0; i < 3; i++) {
				shijian[i] = gj.DX_Load_neicun(MyCanvas.name + "duqu" + i);
			}
			ccdq=true;
			cd_xz=0;
			break;
		case CD_YOUXISHEZHI:
			shezhi=true;
			break;
		case CD_YOUXIBANGZHU:
			bzgy=true;

			yd=0;
			yd_s=1;
			str_bzgy=gj.DX_Load_TXT("/bangzhu");
			zong();
			break;
		case CD_GUANYUWOMEN:
			bzgy=true;

			yd=0;
			yd_s=1;
			str_bzgy=gj.DX_Load_TXT("/guanyu");
			zong();
			break;
		case CD_TUICHUYOUXI:
			MyCanvas.GAME=MyCanvas.GAME_TUICHUYOUXI;
			break;

		}

	}
	public void keyPressed(MyCanvas mcs, int KEY) {
		//===========================
		if(!jinru){
			jinru=true;

		}else if(ccdq){
			if(ZT==1){
			switch(KEY){
			case MyCanvas.AVK_SOFT2:
				// SOFT2 backs out one level: the start/delete choice, then the character intro, then
				// the panel itself.
				if (jinruyouxi != 0) {
					jinruyouxi = 0;
					kaishixuanxiang = 0;
				}else{
				if(!jszs){
					ZT=99;
				}else{
					jszs=false;
				}
				}
				break;
			case MyCanvas.AVK_SOFT1:
			case MyCanvas.AVK_SELECT:
			case MyCanvas.AVK_5:
				//进入游戏
				if(shijian[cd_xz]==0){
					if(!jszs){
						jszs=true;
					}else{
					MyCanvas.cundang=cd_xz;
					MyCanvas.shijian=gj.DX_Load_neicun(MyCanvas.name + "duqu" + cd_xz);
					MyCanvas.loading_n=1;

			    	MyCanvas.GAME=MyCanvas.GAME_loading;

					}
				}else{
					if (jinruyouxi == 0) {
							jinruyouxi = 1;
						break;
				}else if (jinruyouxi == 1 && kaishixuanxiang == 0){
					MyCanvas.cundang=cd_xz;
					MyCanvas.shijian=gj.DX_Load_neicun(MyCanvas.name + "duqu" + cd_xz);
					MyCanvas.loading_n=2;
					 MyCanvas.GAME=MyCanvas.GAME_loading;
				}else if (jinruyouxi == 1 && kaishixuanxiang == 1){
					jinruyouxi = 2;
					break;
				}else if(jinruyouxi == 2){
					// Removes both of the slot's records, then rereads every slot value so the
					// panel shows the slot as empty.
					gj.DX_delete_neicun(MyCanvas.name + "duqu" + cd_xz);
					gj.DX_delete_neicun(MyCanvas.name + cd_xz);

					for (int i = 0; i < 3; i++) {
					shijian[i] = gj.DX_Load_neicun(MyCanvas.name + "duqu" + i);
					}
					jinruyouxi = 0;
				}
				}
				break;
			case MyCanvas.AVK_DOWN:
			case MyCanvas.AVK_8:// 下
				// While the choice is open, arrows move between its two options; otherwise they
				// move among slots 0..2, but not while the intro is showing.
				if(jinruyouxi != 0){
					if(kaishixuanxiang < 1){
						kaishixuanxiang+=1;
					}
				}else{
					if(!jszs && cd_xz<2){
						cd_xz++;
					}
				}
				break;
			case MyCanvas.AVK_UP:
			case MyCanvas.AVK_2:// 上
				if(jinruyouxi != 0){
					if(kaishixuanxiang > 0){
						kaishixuanxiang-=1;
					}
				}else{
					if(!jszs && cd_xz>0){
						cd_xz--;
					}
				}
				break;
			}
			}
		}else if(bzgy){//===========================帮助界面
			if(ZT==1){
				switch(KEY){
				case MyCanvas.AVK_SOFT2:
				case MyCanvas.AVK_SOFT1:
					ZT=99;
					break;
				case MyCanvas.AVK_SELECT:
				case MyCanvas.AVK_5:
					// Speeds scrolling until keyReleased sets yd_s back to 1.
					yd_s=5;
					break;
				}
			}

		}else if(shezhi){//===========================
			switch(ZT){
			case 1:
				switch(KEY){
				case MyCanvas.AVK_SOFT2:
				case MyCanvas.AVK_SOFT1:
					ZT=99;
					break;
				case MyCanvas.AVK_RIGHT:
				case MyCanvas.AVK_6:// 右
				case MyCanvas.AVK_LEFT:
				case MyCanvas.AVK_4:// 左
					// Left or right toggles the music: turning it on calls yinyuejiazai(0),
					// turning it off calls yinyuezanting().
					if(MyCanvas.yinyue){
						MyCanvas.yinyue=false;
						mcs.yinyuezanting();
					}else{
						MyCanvas.yinyue=true;
						mcs.yinyuejiazai(0);

					}
					break;
				case MyCanvas.AVK_DOWN:
				case MyCanvas.AVK_8:// 下
				case MyCanvas.AVK_UP:
				case MyCanvas.AVK_2:// 上
					ZT=2;
					break;
				}
				break;
			case 2:

				switch(KEY){
				case MyCanvas.AVK_SOFT2:
					// On the brightness row only SOFT2 closes the panel; SOFT1 is ignored here.
					ZT=99;
					break;
				case MyCanvas.AVK_RIGHT:
				case MyCanvas.AVK_6:// 右
					// Steps of 10 keep brightness within -50..50, as long as it starts at a
					// multiple of 10 in that range.
					if(MyCanvas.liangdu<50){
						MyCanvas.liangdu+=10;
					}
					break;
				case MyCanvas.AVK_LEFT:
				case MyCanvas.AVK_4:// 左
					if(MyCanvas.liangdu>-50){
						MyCanvas.liangdu-=10;
					}
					break;
				case MyCanvas.AVK_DOWN:
				case MyCanvas.AVK_8:// 下
				case MyCanvas.AVK_UP:
				case MyCanvas.AVK_2:// 上
					ZT=1;
					break;
				}
				break;
			}
//===========================
		}else{
		switch(lx){

		case 2://下拉
			// Keys are ignored until the drop animation finishes and sets t to 0.
			if(t==0){
				switch(KEY){
				case MyCanvas.AVK_SOFT1:
				case MyCanvas.AVK_SELECT:
				case MyCanvas.AVK_5:
					CD=cd_d;
					caidan_();
					break;
				case MyCanvas.AVK_DOWN:
				case MyCanvas.AVK_8:// 下
					if(cd_d<cd_max-1)	cd_d+=1;
					break;
				case MyCanvas.AVK_UP:
				case MyCanvas.AVK_2:// 上
					if(cd_d>0)	cd_d-=1;
					break;
				}
			}
			break;
		}
		}

	}

	public void keyReleased(int KEY) {
		//===========================
		if(bzgy){
			switch(KEY){
			case MyCanvas.AVK_SOFT1:
			case MyCanvas.AVK_SELECT:
			case MyCanvas.AVK_5:
				yd_s=1;
				break;
			}
		}else if(!shezhi){
			switch(lx){
			default:
				break;
			}
		}
	}
//===========================================

}
