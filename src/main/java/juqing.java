/*
 * Drives the story by the stage number renwu_n. jiazai sets the objective text shuoming and, for
 * some stages, loads dialogue into MyCanvas.str_dh. move is run each frame; it places role and
 * npc, sets anjian_k, and advances renwu_n when map.map_n reaches a given map. paint draws the
 * stage-0 intro screen.
 */
import javax.microedition.lcdui.Graphics;

public class juqing {

	GJ gj = new GJ();

	String shuoming = "";//内容

	int renwu_n = 0;//任务顺序

	boolean anjian_k;//按键控制开关

	int scrollStep = 5;//文字滚动步长
	int kc_y = 0;//文字滚动

	/**
	 * Stages without a case, and stage 5, leave shuoming unchanged; only stage 0 resets the intro
	 * scroll kc_y.
	 */
	public void jiazai(int n) {
		renwu_n = n;
		switch (n) {
		case 0:
			shuoming = "根据提示完成教学";
			kc_y = 0;
			MyCanvas.str_dh = gj.DX_Load_TXT("/jq/kc");
			break;
		case 1:
			shuoming = "根据提示完成教学";
			MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq1");
			break;
		case 2:
			shuoming = "查看森林深处异样";
			break;
		case 3:
			shuoming = "查看森林深处异样";
			MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq2");
			break;
		case 4:
			shuoming = "查看森林深处异样";
			break;
		case 5:
			MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq3");
			break;
		case 6:
			shuoming = "追踪吸血鬼";
			break;
		case 7:
			shuoming = "找回项链";
			break;
		case 9:
			shuoming = "\u7ed9\u7f57\u7426\u9001\u56de\u9879\u94fe";
			break;
		}

	}

	public void move(Map map, NPC npc, Role role) {
		switch (renwu_n) {
		case 0:
			role.x = 30;
			npc.x=150;
			// kc_y grows by scrollStep until it reaches the line count times PMW, one screen width
			// per line; with PMW 240 and 3 lines it stops at 720 after 144 frames.
			if (kc_y < gj.HQ_STR_l(MyCanvas.str_dh, (MyCanvas.PMW - 20)
					/ gj.HQ_wzkg("单", "小", "宽"))
					 * MyCanvas.PMW) {
				kc_y += scrollStep;
			}
			anjian_k = false;
			
			break;
		case 1:
			// Stage 1 reloads its dialogue whenever str_dh has been cleared.
			if (MyCanvas.str_dh == null) {
				jiazai(renwu_n);
			}
			break;
		case 2:
			role.x = 30;
			npc.x=150;
			// Stage 2 lasts a single call: it starts loading and moves straight on to stage 3 with
			// the jq2 text.
			MyCanvas.loading_n = 1;
			MyCanvas.GAME = MyCanvas.GAME_loading;
			renwu_n++;
			jiazai(renwu_n);
			break;
		case 3:
			anjian_k = false;
			role.x = 30;
			npc.x=150;
			break;
		case 4:	
			anjian_k = false;
			if (map.map_n == 4) {
				renwu_n++;
				jiazai(renwu_n);
			}
			break;
		case 5:
			map.qh=3;
			anjian_k = true;
			// dh_n picks the npc pose: at 0 it stands before the talk, at 5 it walks right 10 px
			// per call, and at any other value it stands with f set to 1.
			if (MyCanvas.dh_n == 0) {//开始前
				npc.f=0;
				role.x = 30;
				npc.x=150;
				gj.DB_hz(npc.spx, NPC.ZT_zhanli);
				npc.huanzhen(npc.ZT);
			}else if(MyCanvas.dh_n == 5){
				npc.x+=10;
				npc.f=0;
				gj.DB_hz(npc.spx, NPC.ZT_yidong);
				npc.huanzhen(npc.ZT);
			} else {//开始了
				role.x = 30;
				npc.x=150;
				npc.f=1;
				gj.DB_hz(npc.spx, NPC.ZT_zhanli);
				npc.huanzhen(npc.ZT);
			}
			break;
		case 6:
			anjian_k = false;
			// Stage 6 calls npc.jiazai on every frame in which npc.zhonglei is 100.
			if(npc.zhonglei==100){
				npc.jiazai(map, 8, 10, MyCanvas.PMW);
			}
			if (map.map_n == 5) {
				renwu_n++;
				jiazai(renwu_n);
			}
			break;
		case 7:
			anjian_k = false;
			shuoming = "找回项链";
			if (MyCanvas.str_dh == null) {
				MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq4");
			}
			role.x = 30;
			npc.x=150;
			break;
		case 8:
			anjian_k = false;
			shuoming = "找回项链";
			if (map.map_n == 13) {
				map.qh=3;
			}
			break;
		case 9:
			anjian_k = false;
			shuoming = "\u7ed9\u7f57\u7426\u9001\u56de\u9879\u94fe";
			if (map.map_n == 5) {
				role.x = 200;
				npc.x=150;
				if (MyCanvas.str_dh == null) {
					MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq6");
				}
			}
			break;
		case 10:
			anjian_k = false;
			shuoming = "去雪域峡谷";
			if (map.map_n == 14) {
				role.x = 200;
				npc.x=250;
				if (MyCanvas.str_dh == null) {
					MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq7");
				}
			}
			break;
		case 11:
			shuoming = "寻找吸血鬼";
			anjian_k = false;
			if (map.map_n == 22) {
				role.x = 30;
				npc.x=150;
				if (MyCanvas.str_dh == null) {
					MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq8");
				}
			}
			break;
		case 12:
			anjian_k = false;
			map.qh=3;
			break;
		case 13:
			role.f=0;
			anjian_k = true;
			if (MyCanvas.str_dh == null) {
				MyCanvas.str_dh = gj.DX_Load_TXT("/jq/jq9");
			}
			npc.x+=20;
			npc.f=0;
			gj.DB_hz(npc.spx, NPC.ZT_yidong);
			break;
		case 15:
			anjian_k = false;
			MyCanvas.loading_n = 0;
			MyCanvas.GAME = MyCanvas.GAME_loading;
			break;	
		// Stage 17 jumps back to stage 9; stages 14 and 16 have no case, so nothing happens for
		// them here.
		case 17:
			renwu_n=9;
			break;	
		}

	}

	public void paint(Graphics g) {
		// Only stage 0 draws anything: HZ_jx over the whole PMW by PMH area, then the white text
		// centred vertically, with its top at PMH/2 minus half the lines' total height.
		if (renwu_n == 0) {
			gj.HZ_jx(g, 0, true, 0, 0, MyCanvas.PMW,MyCanvas.PMH);
			gj.HZ_wz_huanhang(g, MyCanvas.str_dh,
					0xffffff, 0, 10,
					MyCanvas.PMH / 2 - gj.HQ_STR_l(MyCanvas.str_dh, (MyCanvas.PMW - 20)
					/ gj.HQ_wzkg("单", "小", "宽")) 
							* gj.HQ_wzkg("单", "小", "高") / 2, 
							"小", (MyCanvas.PMW - 20) / gj.HQ_wzkg("单", "小", "宽"));
			for (int i = 0; i < gj.HQ_STR_l(MyCanvas.str_dh, (MyCanvas.PMW - 20)
					/ gj.HQ_wzkg("单", "小", "宽")); i++) {
				// Each line i gets a cover that starts at kc_y - PMW*i, clamped to 0. As kc_y
				// rises from PMW*i to PMW*(i+1), the cover slides off that line, so the lines are
				// revealed one after another.
				gj.HZ_jx(g, 0, true,
						kc_y - MyCanvas.PMW * i < 0 ? 0
								: kc_y - MyCanvas.PMW * i,

						MyCanvas.PMH / 2 - gj.HQ_STR_l(
								MyCanvas.str_dh,
								(MyCanvas.PMW - 20)
										/ gj
										.HQ_wzkg("单", "小",
												"宽"))
										* gj.HQ_wzkg("单",
												"小", "高")
												/ 2
												+ gj.HQ_wzkg(
														"单", "小", "高")
														* i, MyCanvas.PMW,
														gj.HQ_wzkg("单", "小", "高"));
			}
			gj.HZ_wz(g, "#键跳过", 0xffffff, 1.0, 1.0, "右下", "小");
		}


	}
}
