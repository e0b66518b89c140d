/*
 * Runs a full-screen game canvas whose background thread calls move() and then repaint() every
 * run_t milliseconds until m_IsThreadRun is cleared. Until the flag kk is true, move(), paint_b(),
 * keyPressed() and pointerPressed() only handle the payment prompt. After that, GAME picks the
 * branch each of them runs. Every screen change passes through GAME_loading, where loading()
 * builds one resource per frame as chosen by loading_n, so the progress bar moves between steps.
 * cunchu() and duqu() write and read the same ten ints, in the same order, in record 1 of one
 * record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import xunyang.PayFactory;

import xunyangpay.inter.Pay;

public class MyCanvas extends Canvas{
	
	// 游戏状态
	public static final byte GAME_LOGO = 100;
	public static final byte GAME_CAIDAN = 102;
	public static final byte GAME_KAISHIYOUXI = 103;
	public static final byte GAME_CHUCUNJINDU = 105;
	public static final byte GAME_YOUXISHEZHI = 106;
	public static final byte GAME_TUICHUYOUXI = 107;
	public static final byte GAME_loading = 110;
	/**
	 * Starts at GAME_LOGO, but move() and keyPressed() only act on it once kk is true.
	 */
	public static int GAME = GAME_LOGO;
	
	
	// 一般的方向，选择，确认，返回键
	public static final byte AVK_UP = -1;
	/**
	 * keyPressed compares these directly with the raw key code it is given, so they must equal the
	 * device's codes for those keys.
	 */
	public static final byte AVK_DOWN = -2;
	public static final byte AVK_LEFT = -3;
	public static final byte AVK_RIGHT = -4;
	public static final byte AVK_SELECT = -5;
	public static final byte AVK_SOFT1 = -6;
	public static final byte AVK_SOFT2 = -7;
	public static final byte AVK_C = -8;
	public static final byte AVK_BACK = -11;
	
	// 数字键
	public static final byte AVK_0 = 48;
	/**
	 * MIDP reports the number keys as the character codes of '0' to '9', which is why these run
	 * from 48 to 57.
	 */
	public static final byte AVK_1 = 49;
	public static final byte AVK_2 = 50;
	public static final byte AVK_3 = 51;
	public static final byte AVK_4 = 52;
	public static final byte AVK_5 = 53;
	public static final byte AVK_6 = 54;
	public static final byte AVK_7 = 55;
	public static final byte AVK_8 = 56;
	public static final byte AVK_9 = 57;
	public static final byte AVK_STAR = 42; // *
	public static final byte AVK_POUND = 35; // #
	
	//双缓冲
	Image img_Graphics;//双缓冲
	/**
	 * Graphics of the off-screen image, used by paint_b(); paint(Graphics g) hides it behind its
	 * own parameter, which draws to the screen.
	 */
	public static Graphics g;
	//画面亮度,正值叠加白色,负值叠加黑色
	public static int liangdu = 0;

	//背景音乐和音效
	public static boolean yinyue;
	/**
	 * Set by either soft key on the logo screen; the GAME_LOGO branch of move() waits for it
	 * before loading the menu.
	 */
	boolean yinyue_k = false;// 是否已选择音乐状态
	//工具类
	GJ gj = new GJ();
	Jifei jf = new Jifei();   //记录
	
	//画布长宽
	public static int PMW;
	public static int PMH;
	
	//应用程序指针&线程
	public GameMIDlet m_Mid;
	public Thread t;
	public boolean m_IsThreadRun = true;
	
	//时间
	int run_t=50;//帧时间
	/**
	 * Reset when the music choice is made, so gj.PD_t(l,300) in move() times the logo from that
	 * key press.
	 */
	long l; // 开机时间
	public static long shijian=0;//游戏局内时间
	/**
	 * Reset each time gj.PD_t(sj_2,1000) returns false, and shijian goes up by one at the same
	 * moment.
	 */
	long sj_2 = 0;
	//存档
	public static String name="genesis";
	public static int cundang=0;
	//loading相关
	public static int loading_n = 0; //loading的状况,0为从菜单来的，1为从地图来的，2为读档
	/**
	 * Raised before the inner switch in loading(), so the first call runs step 1; the last step
	 * sets it back to 0. loading_max only sizes the progress bar.
	 */
	int loading_jindu = 0; //加载进度
	int loading_max = 1; //加载总数
	//过场
	boolean kaiping = true; //过场特效的开始
	boolean kaiping_k = true;//卷轴效果开启
	int kaiping_n = 0; //过场特效
	
	//#键功能
	int jhgn = 0;
	//商店开关
	public static boolean shangdian_k = false;
	//当前地图
	int dt = 0;
	caidan cd;
	Image img_fm;//封面图
	Map map; //地图
	Role role;//玩家角色
	shuxing sx;//交互
	GNPC gnpc; //道具或npc角色
	fenshu fs;//得分
	shangdian sd;//商店
	public static juqing jq;
	//光效
	public static int guangxiao=0;
	SpriteX spx_gx;
	//显示全局的useInfo对话
	public static duihua dh;
	//交互对话
	public static String[] str_dh;
	public static int dh_n=0;
	/**
	 * Holds the index of the line whose tag was last passed to dh.jiazai, so duihua() does not
	 * restart that text on every frame.
	 */
	int dh_bqn = -1;//避免文本滚动重置
	//背景颜色
	int bjys1=0,bjys2=0;
	//失败重置
	boolean sw = false;
	//开场logo
	Image logo;//开场logo
	Image  logo1;
	//支付相关
	public static boolean result;
    /**
     * Set by the left soft key or the lower-left touch zone; move() then runs the payment once and
     * clears it.
     */
    boolean jifei = false;  // 是否点击付费
    boolean zhifu = true;    // 是否显示开场提示
    /**
     * Lets pay.gameStart() run only on the first frame of play.
     */
    boolean kaishi=true;
    //判断游戏是否解锁
    public static boolean jizhu=true;
    /**
     * Read from jf.DX_Load_neicun(able) at startup and again after a successful payment; false
     * keeps the canvas on the payment prompt.
     */
    boolean kk=false;
    String able="aaa";
    
	// 初始化
	public void chushi(){
        // Runs after PMW and PMH are read, because the back buffer takes those sizes. jq is made
        // here because paint() reads jq.renwu_n on every frame, before any loading step.
        l = System.currentTimeMillis(); // 获取系统时间
		//建立双缓冲
		img_Graphics = Image.createImage(PMW, PMH);
		g = img_Graphics.getGraphics();  //双缓冲
		//剧情
		jq=new juqing();
	}
	
	// 构造函数
	public MyCanvas(GameMIDlet mid){
		// Full-screen mode is set before getWidth() and getHeight() so the sizes cover the whole
		// screen.
		this.setFullScreenMode(true); // 全屏显示游戏
		m_Mid = mid;
		PMW = this.getWidth();
		PMH = this.getHeight();
		kk  = jf.DX_Load_neicun(able);
		System.out.println(kk);
		// 初始化
        chushi();
        
		// An exception from sleep is only printed, so the loop goes on until the GAME_TUICHUYOUXI
		// branch clears m_IsThreadRun.
		t = new Thread() {
			public void run() {
				while(m_IsThreadRun){
					move();
					repaint();
					try {
						Thread.sleep(run_t);
					} catch (Exception e) {
						System.out.println("时间错误");
					}
				}
			}
		};
		// 开始线程
		t.start();
		
	}
	//loading,按loading_n分步加载资源
	public void loading() {
		switch (loading_n) {
		case 0: //从菜单来的
			loading_jindu++;
			loading_max = 3;
			switch (loading_jindu) {
			case 1:
				// true also drops role, so after returning to the menu the next game builds a
				// fresh Role.
				shifang(true);
				jq.renwu_n=0;
				dt = 0;
				break;
			case 2:
				cd = new caidan(2);
				break;
			case 3:
				//封面图
				if(img_fm==null)img_fm=gj.img("/fengmian.bin");
				GAME = GAME_CAIDAN;
				loading_jindu=0;
				break;
			}
			break;
		// Entered when a map exit or a teleport is taken. No case handles step 9, so that frame
		// only moves the bar.
		case 1: //从地图来的
			loading_jindu++;
			loading_max = 10;
			switch (loading_jindu) {
			case 1:
				// role is kept, so its stats carry over to the next map.
				shifang(false);
				break;
			case 2:
				map = new Map(this,dt);
				break;
			case 3:
				if(role==null)role=new Role();
				// jhgn 1 means the left exit was taken, so the role enters the new map at its far
				// end, x = map.w*map.p, with f set to 1. Any other value puts it at x 0 with f 0.
				if(jhgn==1){
					role.f=1;
					role.x = map.w*map.p;
				}else {
					role.f=0;
					role.x = 0;
				}
				break;
			case 4:
				sx = new shuxing();
				break;
			case 5:
				gnpc = new GNPC(map);
				break;
			case 6:
				fs=new fenshu();
				break;
			case 7:
				dh = new duihua();
				break;
			case 8:
				// Runs after step 3, because it reads role.renwu.
				jq.jiazai(role.renwu);
				break;
			// Clearing kaiping here makes paint() start the entry transition chosen by kaiping_n.
			case 10:
				GAME = GAME_KAISHIYOUXI;
				loading_jindu=0;
				kaiping_k = true;
				kaiping = false;
				break;
			}
			break;
		case 2:
			loading_jindu++;
			loading_max = 10;
			switch (loading_jindu) {
			case 1:
				shifang(false);
				// jhgn still holds the exit of the last play; cleared so that step 2 does not read
				// the map that shifang has just cleared.
				jhgn=0;
				break;
			case 2:
				if(role==null)role=new Role();
				if(jhgn==1){
					role.f=1;
					role.x = map.w*map.p;
				}else {
					role.f=0;
					role.x = 0;
				}
				break;
			// duqu must run after the Role exists, because it writes into it, and before the Map
			// is built, because it sets dt. The saved x replaces the one set in step 2. The saved
			// story step is taken at once, because the GNPC of step 5 reads it.
			case 3:
				duqu();
				jq.renwu_n=role.renwu;
				map = new Map(this,dt);
				role.sxbl();
				break;
			case 4:
				sx = new shuxing();
				break;
			case 5:
				gnpc = new GNPC(map);
				break;
			case 6:
				fs=new fenshu();
				break;
			case 7:
				dh = new duihua();
				break;
			case 8:
				jq.jiazai(role.renwu);
				break;
			case 10:
				GAME = GAME_KAISHIYOUXI;
				loading_jindu=0;
				kaiping_k = true;
				kaiping = false;
				break;
			}
			break;
		}
	}
	//暂时未使用
	public void dq() {
	}
	//加载音乐
	public void yinyuejiazai(int n) {
		// The current track is stopped first, and the new one is left paused. It only plays when
		// paint_b() calls yinyuebofang() because yinyue is true. An n other than 0 to 2 just stops
		// the music.
		gj.YY_zt();
		switch (n) {
		case 0:
			gj.YY_zr("/01.mid", "mid", -1);
			break;
		case 1:
			gj.YY_zr("/02.mid", "mid", -1);
			break;
		case 2:
			gj.YY_zr("/03.mid", "mid", -1);
			break;
		}

		yinyuezanting();
	}
	
	public void yinyuebofang() {
		gj.YY_bf();
	}
	
	public void yinyuezanting() {
		gj.YY_zt();
	}
	
	/**
	 * Drops the references to the current screen's objects so they can be rebuilt by loading(); rw
	 * decides whether role goes too. It also clears the game-over flag sw and picks the next
	 * transition through gj.HQ_suiji(0, 4).
	 */
	public void shifang(boolean rw) {
		img_fm = null;
		cd = null;
		map = null;
		if(rw)role = null;
		kaiping=true;
		gnpc = null;
		fs = null;
		sx = null;
		dh = null;
		kaiping_n = gj.HQ_suiji(0, 4);//随机一种进入方式
		sw=false;
		logo  = null;
		logo1=null;
	}

	public void kankan(){
	}
	
	   
	// 逻辑更新
	public void  move(){
		// The payment runs on the game thread, once per request, because jifei is cleared after
		// either result. Success stores the unlock marker and reloads kk from it; failure exits
		// through pp.exit.
		if(!kk){  //未解锁
			if(jifei){
				Pay pay = PayFactory.getPay();
				pay.setPicUrl("/logo1.png"); 
				result = pay.pay(m_Mid, this, 8, "关卡激活", 0);
				if(result){
					jf.DX_Save_neicun(able);
					kk = jf.DX_Load_neicun(able);
					jifei=false;
				}else{
					jifei=false;
					Pay pp = PayFactory.getPay();
					pp.exit(m_Mid);
				}
			}
		}else{     //解锁后
			//游戏状态判断
			switch (GAME) {
            case GAME_LOGO:
				// Waits for the music choice and then for gj.PD_t(l,300) to turn false before
				// loading the menu with loading_n 0.
				if (yinyue_k && !gj.PD_t(l,300)){
				//片头logo用music选择后的时间
					loading_n=0;
                    GAME=GAME_loading;
				}
				break;
			case GAME_CAIDAN:
				cd.move();
				break;
			case GAME_KAISHIYOUXI:
				if(kaishi){
					Pay pa = PayFactory.getPay();
					pa.gameStart();
					kaishi = false;
				}
				// After a game over nothing moves; keyPressed() then sends any key back to the
				// menu load.
				if(!sw){
					// While gnpc.v holds any NPC, jq.move drives the scene with the last one
					// added; otherwise the triggers below check role.renwu against map.map_n.
					if(gnpc.v.size()>0){ //交互剧情
						jq.move(map, (NPC) gnpc.v.elementAt(gnpc.v.size()-1), role);
					}else{ //正常剧情
						if(role.renwu==6&&map.map_n==4){
							map.qh=0;
						}
						//动作开关
						if(str_dh==null&&map.map_n==13&&role.renwu==8){
							jq.renwu_n=16;
							str_dh=gj.DX_Load_TXT("/jq/jq5");
							map.qh=2;
						}
						// Adding the NPC makes gnpc.v non-empty, so from the next frame the branch
						// above runs instead and this trigger does not fire again.
						if(role.renwu==12&&map.map_n==22){
							jq.renwu_n++;
							gnpc.v.addElement(new NPC());
							role.x=150;
							((NPC) gnpc.v.elementAt(gnpc.v.size()-1)).jiazai(map, 100, 10, 200);
						}
					}
					//剧情开始
					if(jq.renwu_n>0){
						// While sx.JD[0] is not 99 the interaction screen has the frame and the
						// world stands still.
						if(sx.JD[0]!=99){ //交互界面
							sx.move(role);
						}else{
							//时间流逝
							if(!gj.PD_t(sj_2,1000)){
							    sj_2 = gj.HQ_xtsj();
							    shijian+=1;
							}
							role.move(map);
							map.move(role);
							gnpc.move(map,role);
							dh.move();//显示全局的useInfo对话
							//全局判断
							map_qk();
							sd_move();
						}
					   }
					//失败判定
					if(role.HP<=0){
						sw=true;
					}
				}
				break;
			// Saving takes a single frame, and play resumes straight after.
			case GAME_CHUCUNJINDU:
				gj.TX_xsxx_jiazai("储存中");
				cunchu();
				GAME = GAME_KAISHIYOUXI;
				break;
			case GAME_TUICHUYOUXI:
				 // Stopping the loop before notifyDestroyed keeps the thread from running move()
				 // again.
				 m_IsThreadRun = false;
		         m_Mid.notifyDestroyed();
				break;
			case GAME_YOUXISHEZHI:
				break;
			case GAME_loading:
				loading();
				break;
			}
		}
	}
	//商店移动
	
	public void sd_move(){
		// The shop is built on one frame and moved from the next; it only runs while no dialogue
		// is open, and it is dropped once shangdian_k is cleared.
		if (shangdian_k){
			if(str_dh==null){
				if(sd==null){
					sd=new shangdian();
				}else {
					sd.move(role);
				}
			}
		}else {
			if(sd!=null)sd=null;
		}
	}
	
	/**
	 * Checks in priority order: the left edge (x at most 40), the right edge (x at least
	 * map.w*map.p - 40), talking when gnpc.dh_pengzhuang returns 0, then teleport when gnpc.cs_k
	 * is set. A qh of 3 blocks both edges, 1 the left and 2 the right. For example, with
	 * map.w*map.p at 640, x = 605 gives jhgn 2.
	 */
	public void map_qk(){
		if(map.qh!=1&&role.x<=40&&map.qh!=3)jhgn=1;
		else if(map.qh!=2&&role.x>=map.w*map.p-40&&map.qh!=3)jhgn=2;
		else if(gnpc.dh_pengzhuang(role)==0)jhgn=3;
		else if(gnpc.cs_k)jhgn=4;
		else jhgn=0;
	}
	
	/**
	 * shijian%600 is split into four quarters of 150. bjys1 blends the quarter's two colours by
	 * shijian%150 out of 150, and bjys2 blends over 300. At shijian 200, bjys1 uses the second
	 * pair at step 50 and bjys2 uses the first pair at step 200.
	 */
	public void tiankong(){
		int ys1=0,ys2=0;
		if(shijian%600 < 150){
			ys1=0x303A;
			ys2=0x5598DC;
			bjys2=gj.HQ_RPG_jb16(0x303A, 0xFFFFFF, 300, (int) shijian%300);
		}else if(shijian%600 < 300){
			ys1=0x5598DC;
			ys2=0xD2F8FF;
			bjys2=gj.HQ_RPG_jb16(0x303A, 0xFFFFFF, 300, (int) shijian%300);
		}else if(shijian%600 < 450){
			ys1=0xD2F8FF;
			ys2=0xC27232;
			bjys2=gj.HQ_RPG_jb16(0xFFFFFF, 0x303A, 300, (int) shijian%300);
		}else if(shijian%600 < 600){
			ys1=0xC27232;
			ys2=0x303A;
			bjys2=gj.HQ_RPG_jb16(0xFFFFFF, 0x303A, 300, (int) shijian%300);
		}
		bjys1=gj.HQ_RPG_jb16(ys1, ys2, 150, (int) shijian%150);
	}
	
	public void pengzhuang(){
	
	}
	
	// 绘制画面
	protected void paint(Graphics g) {
		// 绘制双缓冲背景
		paint_b();
		// 绘制双缓冲图像
		gj.img_xs(g, img_Graphics, 0, 0, img_Graphics.getWidth(), img_Graphics.getHeight(),0,0);
		//画面亮度遮罩
		if(liangdu>0) gj.HZ_tm_jx(g, 0xFFFFFF, liangdu, 0, 0, PMW, PMH);
		// A negative liangdu is negated so the overlay gets a positive amount, drawn in black
		// instead of white.
		if(liangdu<0) gj.HZ_tm_jx(g, 0, -liangdu, 0, 0, PMW, PMH);
		
		// kaiping takes the negation of TX_kp's result, so the transition is drawn every frame
		// until TX_kp returns true, which also brings back normal key handling.
		if(jq.renwu_n>0&&!kaiping){
			gj.TX_xsxx_jiazai(map.str_name);
			kaiping =!qieping.TX_kp(g, img_Graphics,kaiping_k,kaiping_n);
		}
		//切屏显示
		gj.TX_xsxx_paint(g);
	}
	
	// 绘制双缓冲画面
	public void paint_b() {
		// 绘制背景
		gj.HZ_jx(g, 0, true, 0, 0, PMW, PMH);
		// Once the prompt has been answered, zhifu is false and only the black background is drawn
		// while the payment runs.
		if(!kk){  
			//付费提示
			if(zhifu){
				gj.HZ_jx(g, 0xFFFFFF, true, 0, 0, PMW, PMH);
				// The image is loaded lazily and loaded again after shifang() clears it.
				if(logo==null)logo=gj.img("/logo.png");
				if(logo!=null)gj.img_xs(g, logo, PMW/2-logo.getWidth()/2, PMH/2-logo.getHeight()/2);
			}
		}else{
			//游戏状态判断
			switch (GAME) {
			case GAME_LOGO:// 开始游戏与否
				if(!yinyue_k){
	    		   gj.HZ_wz(g, "是否开启音乐", 0xFFFFFF, 0.5, 0.5, "中", "中");
	    		   gj.HZ_wz(g, "是", 0xFFFFFF, 0.0, 1.0, "左下", "中");
	    		   gj.HZ_wz(g, "否", 0xFFFFFF, 1.0, 1.0, "右下", "中");
				}else{
					gj.HZ_jx(g, 0xFFFFFF, true, 0, 0, PMW, PMH);
					
					if(logo1==null)logo1=gj.img("/logo1.png");
					if(logo1!=null)gj.img_xs(g, logo1, PMW/2-logo1.getWidth()/2, PMH/2-logo1.getHeight()/2);
					
				}
				break;
			case GAME_CAIDAN:// 菜单 
				//片头渐变
				gj.TX_gx(g, 0, PMH/2, PMW, PMH/2,100, 0, 10, 2, 5, 0xE1E1FF, 0);
				gj.img_xs(g, img_fm,0,0);
				cd.paint(g);
				break;
			case GAME_KAISHIYOUXI://游戏画面
				// yinyuebofang() is called on every game frame while yinyue is set.
				if(yinyue)yinyuebofang(); //音乐开闭
				if(!sw){
					// renwu_n 0 is the opening story, drawn by jq in place of the map.
					if(jq.renwu_n==0){
						jq.paint(g);//剧情
					}else{
						gj.HZ_jx(g, 0x1A61C6, true, 0, 0,PMW, PMH);
						map.paint(g);
						gj.TX_sjtqt(g, PMW-gj.TX_sjtqt_w, 0, 600);
						gnpc.paint(g, map);
						role.paint(g, map);
						fs.paint(g, map);//得分和特效
						guangxiao(g);  
						role.jyjq(g, map);  
						role.sx(g);  
						qhts(g);//动作提示
						dh.paint(g, map);
						duihua(g);
						if(sx.JD[0]!=99){
							sx.paint(g,role);//显示属性界面
						}else {
							if(shangdian_k&&str_dh==null&&sd!=null){
								sd.paint(g, role,map);
							}else {
								// Weather type by map.map_bh: 1 to 3 give 1, 4 gives 2, and 5 or
								// any other number gives 0.
								int tqzl = 0;
								switch (map.map_bh) {
								case 1: tqzl = 1;
									break;
								case 2: tqzl = 1;
									break;
								case 3: tqzl = 1;
									break;
								case 4: tqzl = 2;
									break;
								case 5:	tqzl = 0;
									break;
								}
								gj.TX_tianqi(g, tqzl, 0, 0, PMW, PMH, 100, 1000, true, true);
							}
						}
					}
					// keyPressed() moves renwu_n from 14 to 15 on any key, which ends this
					// overlay.
					if(jq.renwu_n==14){
						gj.HZ_jx(g, 0, true, 0, 0, PMW, PMH);
						gj.HZ_wz(g, "恭喜通关", 0xFFFFFF, 0.5, 0.4, "中", "中");
						gj.HZ_wz(g, "按任意键返回主菜单", 0xFFFFFF, 0.5, 0.6, "中", "中");
					}
				}else {
					gj.HZ_jx(g, 0, true, 0, 0, PMW, PMH);
					gj.HZ_wz(g, "GOME OVER", 0xFFFFFF, 0.5, 0.4, "中", "中");
					gj.HZ_wz(g, "按任意键返回主菜单", 0xFFFFFF, 0.5, 0.6, "中", "中");
					
				}
				break;
			case GAME_loading:
				// 生成进度条
				gj.HZ_jdt(g, 10, PMH-30,
						(PMW - 10*2), 10, loading_max, loading_jindu); 
				
				break;
			case GAME_YOUXISHEZHI: // 游戏设置界面
				break;
			case GAME_CHUCUNJINDU: // 储存进度
                gj.TX_xsxx_jiazai("储存中");
                gj.TX_xsxx_paint(g);
				break;
			case GAME_TUICHUYOUXI: // 退出游戏
				
				break;
			}	
		}		
	}
	
	//绘制对话
	public void duihua(Graphics g){
		// A line reads as an optional [tag], a speaker number, ':' and the text. For "[怒]0:剧情对话"
		// the loop gives nq 3 (the tag with its brackets) and nz 4 (the characters before ':'), so
		// the speaker is substring(3,4) = "0" and dh_l = 9 - 5 = 4 text characters.
		if(str_dh!=null){
			int x=0,y=0,bx=0,by=0;
			int w=0,h=0,nq=0,nz=0;
			boolean bq_p=false;
			//解析[表情]标签和冒号前的说话者编号
			for (int i = 0; i < str_dh[dh_n].length(); i++) {
				if(str_dh[dh_n].charAt(i)==':')break;
				if(str_dh[dh_n].charAt(i)=='[')bq_p=true;
				if(bq_p)nq++;
				if(str_dh[dh_n].charAt(i)==']')bq_p=false;
				nz++;
			}
			// zs is the number of characters that fit across the screen with 10 pixels each side.
			// Longer text wraps, so with zs 10 and dh_l 25 the box is 25/10+1 = 3 lines high.
			int zs=(PMW-20)/gj.HQ_wzkg("单", "小", "宽");
			int dh_l=str_dh[dh_n].length()-(nz+1);
			if(dh_l<=(zs)){
				w=dh_l*gj.HQ_wzkg("单", "小", "宽");
				h=gj.HQ_wzkg("单", "小", "高");
			}else {
				w=zs*gj.HQ_wzkg("单", "小", "宽");
				h=(dh_l/zs+1)*gj.HQ_wzkg("单", "小", "高");
			}
			//对话框位置
			switch (gj.STR_INT(str_dh[dh_n].substring(nq, nz))) {
			case 0: //玩家
				 x = role.x+map.x-w/2;
				 y = role.y-role.h+map.gy-h-30;
				 bx= role.x+map.x;
				break;
			case 99: //选中
				 x = gnpc.dh_x(role)+map.x-w/2;
				 y =  role.y-role.h+map.gy-h-30;
				 bx= gnpc.dh_x(role)+map.x;
			    break;
			case 100:
				 x = ((NPC) gnpc.v.elementAt(0)).x+map.x-w/2;
				 y =  role.y-role.h+map.gy-h-30;
				 bx= ((NPC) gnpc.v.elementAt(0)).x+map.x;
				break;
			case 200:
				 x = ((NPC) gnpc.v.elementAt(0)).x+map.x-w/2;
				 y =  role.y-role.h+map.gy-h-30;
				 bx= ((NPC) gnpc.v.elementAt(0)).x+map.x;
				break;
			case 201:
				x = ((NPC) gnpc.v.elementAt(1)).x+map.x-w/2;
				y =  role.y-role.h+map.gy-h-30;
				bx= ((NPC) gnpc.v.elementAt(1)).x+map.x;
				break;
			case 202:
				x = ((NPC) gnpc.v.elementAt(1)).x+map.x-w/2;
				y =  role.y-role.h+map.gy-h-30;
				bx= ((NPC) gnpc.v.elementAt(1)).x+map.x;
				break;
			}
			by=y;
			//框体位置修正
			if(x<10)x=10;
			if((x+w)>(PMW-10))x=(PMW-10)-w;
			if(y<10)y=10;
			if(bx<20)bx=20;
			if(bx>(PMW-20))bx=PMW-20;
			if(by<(y+h))by=y+h;
			//防止文本滚动重置  
			if (dh_bqn != dh_n && nq != 0) {  //nq!=0表示带有表情标签
			 dh_bqn = dh_n;
			   dh.jiazai(str_dh[dh_n].substring(1,nq-1), bx, by+20, 30);
			}
			// True when at least one character follows ':'; a line such as "0:" draws no box.
			if((str_dh[dh_n].length()-nz+1)>2){
			 gj.HZ_yjjx(g, 0xE8BB7A, true, x-3, y-3, w+6, h+6, 10, 10);
			 gj.HZ_yjjx(g, 0xE7D2A3, true, x-2, y-2, w+4, h+4, 10, 10);
			 gj.HZ_yjjx(g, 0xF1DBB2, true, x-1, y-1, w+2, h+2, 10, 10);
			 gj.HZ_yjjx(g, 0xF7E6C8, true, x, y, w, h, 10, 10);
			 dh.dhb(g, bx, by);//对齐使用bx,by
			 gj.HZ_wz_huanhang(g,str_dh[dh_n].substring(nz+1,str_dh[dh_n].length()),0,0,x,y,"小",zs);
			}
		}
	}
	

	//绘制动作提示
	public void qhts(Graphics g){
		// Draws the hint for the action that # would trigger, as set by map_qk(); for the right
		// exit it is right-aligned by its text width.
		switch (jhgn) {
		case 1:
			gj.HZ_bwz(g, "#键切换地图", 0, PMH/2-30, 0xffffff, 0, "小");
			break;
		case 2:
			gj.HZ_bwz(g, "#键切换地图", PMW-gj.HQ_wzkg("#键切换地图", "小", "宽")-1, PMH/2-30, 0xffffff, 0, "小");
			break;
		case 3:
			gj.HZ_bwz(g, "#对话", PMW/2-gj.HQ_wzkg("#对话", "小", "宽")/2, 50, 0xffffff, 0, "小");
			break;
		case 4:
			gj.HZ_bwz(g, "#传送", PMW/2-gj.HQ_wzkg("#传送", "小", "宽")/2, 50, 0xffffff, 0, "小");
			break;
		}
	}
	
	
	/**
	 * State of the beam effect: height, width, how far it has closed, and the width at which it
	 * stops growing.
	 */
	int bg_h=0,bg_w=4,bg_jd=0,bg_zk=50;
	/**
	 * guangxiao 1 runs in phases, one step per frame. The beam grows by PMH/5 until it reaches
	 * PMH; with PMH 320 that is 5 frames. It then widens by 10 from 4 to 54, closes in two strips
	 * by 10 per frame, and then resets, including guangxiao.
	 */
	private void guangxiao(Graphics g) {
		switch (guangxiao) {
		case 1:
		   if(bg_h<PMH){
			   bg_h+=PMH/5;
			   gj.HZ_jx(g, 0xFFFFFF, true, role.x+map.x-bg_w/2, 0, bg_w, bg_h);
		   }else if(bg_w<bg_zk){
			    bg_w+=10;
			    gj.HZ_jx(g, 0xFFFFFF, true, role.x+map.x-bg_w/2, 0, bg_w, bg_h);
		   }else if(bg_jd<bg_zk){
			    bg_jd+=10;
			    gj.HZ_jx(g, 0xFFFFFF, true, role.x+map.x-bg_zk/2, 0, (bg_w-bg_jd)/2, bg_h);
			    gj.HZ_jx(g, 0xFFFFFF, true, role.x+map.x+bg_zk/2-(bg_w-bg_jd)/2, 0, (bg_w-bg_jd)/2, bg_h);
		   }else{
			   bg_h=0;bg_w=4;bg_jd=0;guangxiao=0;
			   spx_gx=null;
		   }
		   // The sprite is only used on screens wider than 200 pixels; it is built on the first
		   // frame and moved and drawn from the next.
		   if(PMW>200){
		    if(spx_gx==null){
			   spx_gx=new SpriteX("/role/shengji.sprite", "/role/shengji.bin");
			   spx_gx.setVisible(true);
		    }else {
		    	gj.DB_move(spx_gx);
		    	gj.DB_paint(g, spx_gx, role.x+map.x, role.y);
			}
		   }
			break;
		}
	}
	
	/**
	 * Acts on the jhgn left by the last map_qk(); the map changes set dt and start a loading_n 1
	 * load.
	 */
	public void jinghao(){
		switch (jhgn) {
		case 1:
			  dt--;
			  loading_n=1;
			  GAME=GAME_loading;
			break;
		case 2:
			 // The right exit only loads, and dt only moves on, while the next map is within the
			 // 23 maps (0 to 22).
			 if(dt<22){
			   dt++;
			   loading_n=1;
			   GAME=GAME_loading;
			 }
			break;
		case 3:
			if(gnpc.dh_pengzhuang(role)==0){
			  shangdian_k=true;
			  role.sxbl();
			}else {
				str_dh= new String[2];
				str_dh[0]="[怒]0:剧情对话";
				str_dh[1]="0:剧情对话2";
			}
			break;
		case 4:
			// The teleport target map comes from gnpc.cs_n.
			dt=gnpc.cs_n;
			loading_n=1;
			GAME=GAME_loading;
			break;
		}
	}
	
	public void keyPressed(int key){
		// Any key on the ending screen pushes renwu_n past 14, before any other handling.
		if(jq.renwu_n==14){
			jq.renwu_n++;
		}
		if(!kk){  
			if(zhifu){
				// The left soft key asks for payment on the next move(), and the right one exits
				// at once.
				if(key == AVK_SOFT1) {
					zhifu=false;
				    jifei = true;	
				} else if(key == AVK_SOFT2) {
					zhifu=false;
					jifei = false;
					Pay pp = PayFactory.getPay();
					pp.exit(m_Mid);
				}
			}
		}else{  
			if(!kaiping){ //开场时展示特效 
				if(jq.renwu_n==0){
					// # skips the opening story.
					if(key==AVK_POUND&&GAME==GAME_KAISHIYOUXI){
						str_dh=null;
						jq.renwu_n++;
					}
				}
			}else{
				//游戏状态判断
				switch (GAME) {
				case GAME_LOGO://游戏logo 开始游戏与否
					 // Either soft key records the choice and restarts the logo timer l; only the
					 // left one turns music on. Track 0 is loaded paused either way.
					 if(!yinyue_k){
						    if(key == AVK_SOFT1||key == AVK_SOFT2) 
							   yinyue_k=true;//选择音乐
					 }
					 if(key == AVK_SOFT1) {
							 l = System.currentTimeMillis(); 
							 yinyue = true;
		                     yinyuejiazai(0);
					 }else if(key == AVK_SOFT2) {
						 l = System.currentTimeMillis(); 
	                     yinyuejiazai(0);
						 yinyue=false;
					 }
					break;
				case GAME_CAIDAN:
					cd.keyPressed(this,key);
					break;
				case GAME_KAISHIYOUXI://游戏画面
					if(!sw){
						if(sx.JD[0]!=99){
							sx.keyPressed(this,key);//按键改变
						}else {
							if(shangdian_k&&str_dh==null&&sd!=null){//商店界面
								sd.keyPressed(key);
							}else {
								if(str_dh!=null){
								   // The left soft key, 5 or select steps through the lines. After
								   // the last one the dialogue is cleared, dh_bqn is reset, and
								   // jq.renwu_n moves on.
								   if (key == AVK_SOFT1||key == AVK_5||key == AVK_SELECT) {
									   dh_n++;
										if(dh_n>=str_dh.length){
											dh_n=0;
											dh_bqn=-1;//重置文字
											str_dh= null;
											jq.renwu_n++;
										}
								   }
								}else {
									 //按键改变
									role.keyPressed(key);
									// The right soft key opens the interaction screen at entry 0,
									// and the left one at its last entry.
									if(key == AVK_SOFT2)sx.JD[0]=0;
									if(key == AVK_SOFT1)sx.JD[0]=sx.str.length-1;
									if(key == AVK_POUND)jinghao();
								}
							}
						}
					}else{
						loading_n=0;
						GAME=GAME_loading;
					}
					break;
				case GAME_YOUXISHEZHI:// 游戏设置界面
					break;
				case GAME_CHUCUNJINDU: // 储存进度
					break;
				case GAME_loading:  
					break;
				case GAME_TUICHUYOUXI:// 结束游戏
					break;
				}
			}
		}
	}
	
	public void keyReleased(int key){
		// Releases are only passed on once the entry transition has finished.
		if(kaiping){
			switch (GAME) {
			case GAME_CAIDAN:
				cd.keyReleased(key);
				break;
			case GAME_KAISHIYOUXI://游戏画面
				if(!sw){
					if(sx.JD[0]!=99){
						sx.keyReleased(key);
					}else {
						if(shangdian_k&&str_dh==null&&sd!=null){
							sd.keyReleased(key);
						}else {
							role.keyReleased(key);
						}
					}
				}
				break;
			}
		}
	}
	
	int nn=0;
	public void pointerPressed(int x, int y){
		if(!kk){  
			if(zhifu){
			// Touch zones 45 by 30 pixels in the bottom corners stand in for the soft keys on the
			// payment prompt.
			if(x>0&&x<45&&y>PMH-30&&y<PMH){
				zhifu=false;
				jifei = true;	
		    }else if(x>PMW-45&&x<PMW&&y>PMH-30&&y<PMH){
		    	zhifu=false;
		    	jifei = false;
				Pay pp = PayFactory.getPay();
				pp.exit(m_Mid);
			}
		}
		}
		
	}
	public void pointerDragged(int x, int y){
		
	}
	public void pointerReleased(int x, int y){
		
	}
	
	//存档,字段顺序与读档一致
	public void cunchu() {
		// The store is named name+cundang, for example "genesis0". Ten ints (40 bytes) overwrite
		// record 1, or the record is added when the store is empty. DOS.close() and
		// closeRecordStore are skipped if a write throws.
		try {
			RecordStore RMS = RecordStore.openRecordStore(name+cundang,true);
			ByteArrayOutputStream BOS = new ByteArrayOutputStream();
			DataOutputStream DOS = new DataOutputStream(BOS);
			// 写入数据
			DOS.writeInt(role.LV);
			DOS.writeInt(role.WP_LV);
			DOS.writeInt(role.FJ_LV);
			DOS.writeInt(role.yp_lv[0]);
			DOS.writeInt(role.yp_lv[1]);
			DOS.writeInt(role.EXP);
			DOS.writeInt(role.money);
			DOS.writeInt(role.x);
			DOS.writeInt(dt);
			DOS.writeInt(role.renwu);
			byte[] ByteArray = BOS.toByteArray();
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
		// shijian is saved on its own, outside the try, so it is written even when the record
		// store write fails.
		gj.DX_Save_neicun(name + "duqu" + cundang, shijian);
	}

	//读档
	public void duqu() {
		// Fields are read in a fixed order that must match how record 1 was written. On any error,
		// the fields not yet read keep their earlier values, a message is printed and the store
		// is closed.
		RecordStore RMS = null;
		try {
			RMS = RecordStore.openRecordStore(name+cundang,true);
			// The store is opened with create set to true, so an empty or new store has no record
			// 1. getRecord then throws and every field keeps its value.
			byte[] ByteArray = RMS.getRecord(1);
			ByteArrayInputStream BIS = new ByteArrayInputStream(ByteArray);
			DataInputStream DIS = new DataInputStream(BIS);
			// 读取数据
			role.LV = DIS.readInt();
			role.WP_LV = DIS.readInt();
			role.FJ_LV = DIS.readInt();
			role.yp_lv[0] = DIS.readInt();
			role.yp_lv[1] = DIS.readInt();
			role.EXP = DIS.readInt();
			role.money = DIS.readInt();
			role.x=DIS.readInt();	
			dt=DIS.readInt();
			role.renwu=DIS.readInt();
			DIS.close();
			RMS.closeRecordStore();
		} catch (Exception e) {
			System.out.println("资料加载错误");
			try {
				if (RMS != null) RMS.closeRecordStore();
			} catch (Exception e1) {
			}
		}
	}
}
