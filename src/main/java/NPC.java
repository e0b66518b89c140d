/*
 * Represents one non-player character, either a shopkeeper, one of several monster types, a boss
 * or one of two story characters, selected by the type code given to jiazai. jiazai sets the
 * sprite, stats and dialogue lines and must run before move or paint, since both use spx and
 * str_dh. Each frame, move advances the animation, the knockback arc, the AI choice, walking and
 * the end of an attack, then clamps the NPC to the map and places the sprite. shanghai turns the
 * current attack state into damage against a Role, and paint draws the sprite plus a timed speech
 * bubble with an optional emote. Monster sprites are loaded once into the shared static cache
 * spx_hc and copied for each instance.
 */
import javax.microedition.lcdui.Graphics;

public class NPC {
	GJ gj = new GJ();
	/**
	 * These state codes are passed straight to huanzhen as animation numbers each frame, so they
	 * index the sprite's animations.
	 */
	public static final int ZT_zhanli = 0, ZT_yidong = 1, ZT_gongji1 = 2, ZT_gongji2 = 3, ZT_gongji3 = 4;

	int x = 0, y = 0;
	int w = 0, h = 0;
	/**
	 * Facing: 0 walks toward +x and 1 toward -x in yidong; huanzhen also uses it to shift the
	 * animation index.
	 */
	int f = 0;
	/**
	 * Walk speed in pixels added to x on each move call while ZT is ZT_yidong.
	 */
	int s = 0;
	/**
	 * Knockback velocity set by guijijiazai and used up by guiji; a nonzero dx marks the NPC as
	 * airborne.
	 */
	int dx = 0, dy = 0;
	/**
	 * Ground line that y is set to on load and snapped back to when a knockback arc lands.
	 */
	int GPY = MyCanvas.PMH - 50;
	/**
	 * True while an attack animation plays; it blocks AI rethinking for ordinary monsters and is
	 * cleared by gongji().
	 */
	boolean gongji;

	SpriteX spx;

	int zhen = 0;
	/**
	 * One template per monster slot, loaded on first use and then copied for each instance, so the
	 * animation state belongs to each NPC.
	 */
	public static SpriteX[] spx_hc = new SpriteX[11];

	int ZT = 0;
	/**
	 * Time of the last AI decision, compared through gj.PD_t to space decisions out.
	 */
	long l = 0;

	String name = "";
	int LV = 0;

	// NPC 基础数据
	int HP = 0, HPmax = 0, AP = 0, DP = 0;
	int BJ = 0, SB = 0;
	int money = 0, exp = 0, BGJ = 0;
	/**
	 * Multipliers applied to the money and exp rewards in jiazai.
	 */
	int bs_jq = 2, bs_jy = 2;

	// 对话系统
	String[] str_dh;
	/**
	 * Index of the dialogue line on screen; 99 means no line is showing.
	 */
	int dh_n = 99;
	/**
	 * Time the current line started, used by duihua's 3000 check.
	 */
	long dh_l = 0;
	SpriteX spx_bq;

	// 种类 (0=商店, 1-10=怪物, 100=吸血鬼, 200/201=罗琦/卡尔)
	int zhonglei = 0;

	// ===== 加载 NPC =====
	public void jiazai(Map map, int zhonglei, int lv, int x) {
		this.zhonglei = zhonglei;
		this.LV = lv;
		this.x = x;
		this.y = GPY;

		String fl = "";

		switch (zhonglei) {
		case 0: // 商店NPC
			spx = new SpriteX("/NPC/shangdian.sprite", "/NPC/shangdian.bin");
			spx.setVisible(true);
			name = "商店啊~";
			str_dh = new String[] {
				"[汗]:打我做什么",
				":物美价廉啊",
				":我可以帮你把物品等级提升哦",
				"[心]:我是不是很漂亮",
				":药品等级越高价钱越贵",
				":装备升级会加好多属性",
				":等级越高升级越贵",
				":跟我说话可以帮你回复状态哦"
			};
			HPmax = 20000; HP = HPmax;
			AP = 0; DP = 10; BJ = 0; SB = 0;
			money = -100; exp = 0; s = 0;
			break;

		case 1: // 蘑菇怪(蓝)
			fl = "mg2";
			if (spx_hc[0] == null) spx_hc[0] = new SpriteX("/NPC/mg.sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[0]);
			spx.setVisible(true);
			name = "蘑菇怪(蓝)";
			str_dh = new String[] {"[惊]", ":困啊-_-||", ":为什么我是蘑菇", ":蘑菇也是有尊严的", ":喂叫你呢,看不起我啊"};
			// Example at lv 5: HPmax 175, AP 40, DP 18, BJ and SB 10 (5 / 10 is 0), and exp 10
			// with bs_jy at 2.
			HPmax = 35 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			// Integer division makes BJ and SB grow by one only every 10 levels.
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(0, lv) * bs_jq;
			exp = lv * bs_jy; s = 4;
			break;

		case 2: // 蘑菇怪(绿)
			fl = "mg3";
			if (spx_hc[1] == null) spx_hc[1] = new SpriteX("/NPC/mg.sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[1]);
			spx.setVisible(true);
			name = "蘑菇怪(绿)";
			str_dh = new String[] {"[惊]", ":困啊-_-||", ":为什么我是蘑菇", ":蘑菇也是有尊严的", ":喂叫你呢,看不起我啊"};
			HPmax = 30 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(0, lv) * bs_jq;
			exp = lv * bs_jy; s = 4;
			break;

		case 3: // 蘑菇怪(红)
			fl = "mg";
			if (spx_hc[2] == null) spx_hc[2] = new SpriteX("/NPC/" + fl + ".sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[2]);
			spx.setVisible(true);
			name = "蘑菇怪(红)";
			str_dh = new String[] {"[惊]", ":困啊-_-||", ":为什么我是蘑菇", ":蘑菇也是有尊严的", ":喂叫你呢,看不起我啊"};
			HPmax = 40 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(0, lv) * bs_jq;
			exp = lv * bs_jy; s = 4;
			break;

		case 4: // 史莱姆
			fl = "slm";
			if (spx_hc[3] == null) spx_hc[3] = new SpriteX("/NPC/" + fl + ".sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[3]);
			spx.setVisible(true);
			name = "史莱姆";
			str_dh = new String[] {"[叹]:我都敢打", ":我很有名的", ":喂,我认识你", ":当心点,我在下面呢"};
			HPmax = 30 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(5, lv) * bs_jq;
			exp = lv * bs_jy; s = 3;
			break;

		case 5: // 史莱姆(精英)
			fl = "slm2";
			if (spx_hc[4] == null) spx_hc[4] = new SpriteX("/NPC/slm.sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[4]);
			spx.setVisible(true);
			name = "史莱姆(精英)";
			str_dh = new String[] {"[叹]:我都敢打", ":我很有名的", ":喂,我认识你", ":当心点,我在下面呢"};
			HPmax = 30 * lv; HP = HPmax;
			AP = 10 + 7 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(10, lv * 2) * bs_jq;
			exp = lv * 2 * bs_jy; s = 5;
			break;

		case 6: // 虫子
			fl = "chong1";
			if (spx_hc[5] == null) spx_hc[5] = new SpriteX("/NPC/" + fl + ".sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[5]);
			spx.setVisible(true);
			name = "食人杀虫";
			str_dh = new String[] {"[叹]", ":我什么时候能长大啊", ":我喜欢紫色的石头", ":水~~有没有水"};
			HPmax = 20 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(15, lv * 2) * bs_jq;
			exp = lv * 2 * bs_jy; s = 4;
			break;

		case 7: // 大虫子
			fl = "chong2";
			if (spx_hc[6] == null) spx_hc[6] = new SpriteX("/NPC/" + fl + ".sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[6]);
			spx.setVisible(true);
			name = "巨型食人杀虫";
			str_dh = new String[] {"[叹]", ":......", ":这是我的地盘", ":我守护着这里的晶矿"};
			HPmax = 50 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(20, lv * 2) * bs_jq;
			exp = lv * 2 * bs_jy; s = 4;
			break;

		case 8: // 巨兔
			fl = "tz";
			if (spx_hc[7] == null) spx_hc[7] = new SpriteX("/NPC/tz.sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[7]);
			spx.setVisible(true);
			name = "巨兔";
			str_dh = new String[] {"[惊]", ":两年前学会站立的", "[叹]:练习拳击很累啊", ":我比你高哦"};
			HPmax = 80 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(30, lv * 3) * bs_jq;
			exp = lv * 5 * bs_jy; s = 2;
			break;

		case 9: // 巨兔异种
			fl = "tz2";
			if (spx_hc[8] == null) spx_hc[8] = new SpriteX("/NPC/tz.sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[8]);
			spx.setVisible(true);
			name = "巨兔异种";
			str_dh = new String[] {"[惊]", ":很多年前学会站立的", "[叹]:我天赋异常", ":我的力量强大"};
			HPmax = 85 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(40, lv * 3) * bs_jq;
			exp = lv * 6 * bs_jy; s = 3;
			break;

		case 10: // 水元素
			fl = "shui";
			if (spx_hc[9] == null) spx_hc[9] = new SpriteX("/NPC/" + fl + ".sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[9]);
			spx.setVisible(true);
			name = "水元素";
			str_dh = new String[] {
				"[叹]", ":我是水的精华",
				"[问]:你竟然能来这里",
				"[无语]:昨天...下..雨..了吗",
				":知道天上为什么会有雨吗"
			};
			HPmax = 70 * lv; HP = HPmax;
			AP = 10 + 6 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(45, lv * 3) * bs_jq;
			exp = lv * 6 * bs_jy; s = 5;
			break;

		case 100: // 吸血鬼
			fl = "xixuegui";
			if (spx_hc[10] == null) spx_hc[10] = new SpriteX("/NPC/" + fl + ".sprite", "/NPC/" + fl + ".bin");
			spx = new SpriteX(spx_hc[10]);
			spx.setVisible(true);
			name = "吸血鬼莱恩";
			str_dh = new String[] {
				"[惊]",
				":哈哈~你的血看起来很美味",
				":你能杀死我吗",
				":只有鲜血能满足我"
			};
			HPmax = 300 * lv; HP = HPmax;
			AP = 10 + 8 * lv; DP = 8 + 2 * lv;
			BJ = 10 + lv / 10; SB = 10 + lv / 10;
			money = gj.HQ_suiji(2000, 2000) * bs_jq;
			// Because this case returns, w and h are not set from the sprite; duihua pins the
			// vampire's bubble to fixed y values, so its position does not depend on h.
			exp = 500 * bs_jy; s = 20;
			// 吸血鬼直接返回，不计算宽高
			return;

		case 200: // 罗琦
			spx = new SpriteX("/NPC/luoqi.sprite", "/NPC/luoqi.bin");
			spx.setVisible(true);
			name = "罗琦";
			str_dh = new String[] {"[怒]:好痛", ":我的项链~~", "[心]:这里环境挺好啊", "[气]:唉~倒霉啊", "[无语]:"};
			HPmax = 20000; HP = HPmax;
			AP = 0; DP = 10; BJ = 0; SB = 0;
			money = -100; exp = 0; s = 0;
			break;

		case 201: // 卡尔
			spx = new SpriteX("/NPC/kaer.sprite", "/NPC/kaer.bin");
			spx.setVisible(true);
			name = "卡尔";
			str_dh = new String[] {
				"[无语]:打死我吧", ":纠结啊", ":为什么我过不去",
				"[汗]:这是哪里啊", "[晕]:这里好冷",
				"[问]:你不冷吗",
				":我有点缺氧了", ":我很快会适应这里的"
			};
			HPmax = 20000; HP = HPmax;
			AP = 0; DP = 10; BJ = 0; SB = 0;
			money = -100; exp = 0; s = 0;
			break;
		}

		// w and h are read only after a case has set spx; duihua uses h to place the bubble above
		// the sprite.
		this.w = gj.DB_w(spx);
		this.h = gj.DB_h(spx);
	}

	// ===== 移动 =====
	public void move(Map map, Role role) {
		gj.DB_move(spx);
		guiji();
		// Type 0 (shop) never runs AI, walking or attack ending, and no type does so while
		// MyCanvas.jq.renwu_n equals 13.
		if (zhonglei > 0 && MyCanvas.jq.renwu_n != 13) {
			// While anjian_k is set, no new decision is made and the frame is not changed, but a
			// walk or attack already under way continues.
			if (!MyCanvas.jq.anjian_k) {
				AI(role);
			}
			yidong();
			gongji();
		}
		// The clamp runs after all movement so that neither knockback nor walking can leave the
		// NPC outside the map.
		bianyuan(map);
		gj.DB_xy(spx, x + map.x, y + map.gy);
		// HP is floored at 0 here, once per frame, rather than in the damage code.
		if (HP < 0) HP = 0;
		if (!MyCanvas.jq.anjian_k) {
			huanzhen(ZT);
		}
	}

	public void guijijiazai(int dx, int dy) {
		int bs = 1;
		switch (zhonglei) {
			case 100: case 200: case 201:
			case 0: case 8: case 9:
				// These types take half the knockback; with integer division, a dx of 7 becomes 3.
				bs = 2;
				break;
		}
		// dx is replaced only when nonzero because guiji treats dx != 0 as the airborne flag,
		// while dy is always overwritten.
		if (dx != 0) this.dx = dx / bs;
		this.dy = dy / bs;
	}

	/**
	 * Each frame y moves by -dy and dy drops by 2, giving a rise then a fall; with dx 4 and dy 6
	 * the y offsets run -6, -10, -12, -12, -10, -6, 0, then +8 on frame 8 triggers the snap, after
	 * x has moved 32.
	 */
	public void guiji() {
		if (dx != 0) {
			y -= dy;
			x += dx;
			dy -= 2;
			if (y > GPY) {
				y = GPY;
				dx = 0; dy = 0;
			}
		}
	}

	public void bianyuan(Map map) {
		// Keeps the sprite's centre at least half its width from either end of the map, whose
		// length is map.w * map.p.
		if (x < gj.DB_w(spx) / 2) {
			x = gj.DB_w(spx) / 2;
		}
		if (x > map.w * map.p - gj.DB_w(spx) / 2) {
			x = map.w * map.p - gj.DB_w(spx) / 2;
		}
	}

	// ===== AI =====
	public void AI(Role role) {
		switch (zhonglei) {
		case 0: case 200: case 201:
			return; // 不战斗的NPC不行动
		// The vampire uses a 500 interval and ignores gongji, so it can switch out of an attack
		// part-way; other combat types wait 1000 and never interrupt an attack.
		case 100: // 吸血鬼：思考间隔更短，攻击中也会思考
			if (gj.PD_t(l, 500)) return;
			break;
		default:
			if (gj.PD_t(l, 1000) || gongji) return;
			break;
		}

		// The timestamp resets only when a decision is actually made.
		l = gj.HQ_xtsj();
		if (gj.PD_jl(x, y, role.x, role.y, 100)) {
			// Values 1 to 4 select walking or one of the three attacks; any other value means
			// standing.
			int action = gj.HQ_suiji(0, 9);
			switch (action) {
				case 1: ZT = ZT_yidong; break;
				case 2: ZT = ZT_gongji1; gongji = true; break;
				case 3: ZT = ZT_gongji2; gongji = true; break;
				case 4: ZT = ZT_gongji3; gongji = true; break;
				default: ZT = ZT_zhanli; break;
			}
			if (gongji) {
				// The NPC turns toward the role only when it attacks: role to the left gives f =
				// 1.
				f = role.x < x ? 1 : 0;
			}
		} else {
			// When the role is out of range, only a value of 0 makes the NPC walk, in the
			// direction given by gj.HQ_suiji(0, 1).
			int action = gj.HQ_suiji(0, 3);
			if (action == 0) {
				f = gj.HQ_suiji(0, 1);
				ZT = ZT_yidong;
			} else {
				ZT = ZT_zhanli;
			}
		}
	}

	public void gongji() {
		// The attack ends, returning to standing, once gj.DB_dzjs reports on the sprite.
		if (gongji && gj.DB_dzjs(spx)) {
			gongji = false;
			ZT = ZT_zhanli;
		}
	}

	// ===== 伤害计算 =====
	public int shanghai(Role role) {
		// shzc is the 5-pixel push away from the NPC applied to the role on each attack; shuzhong
		// stays -10 when ZT is not an attack, which skips the hit below.
		int shzc = 5;
		int shuzhong = -10;
		boolean bj = false;

		switch (ZT) {
			case ZT_gongji1: // attack1 轻攻击
				// A roll at or under role.SB gives 0 damage; otherwise a roll at or under BJ
				// doubles AP - DPmax and sets Map.HD, and a negative result becomes 1.
				if (gj.HQ_suiji(0, 100) <= role.SB) {
					shuzhong = 0;
				} else {
					if (gj.HQ_suiji(0, 100) <= BJ) {
						shuzhong = (AP - role.DPmax) * 2;
						bj = true;
						Map.HD = true;
					} else {
						shuzhong = AP - role.DPmax;
					}
					if (shuzhong < 0) shuzhong = 1;
				}
				if (role.x > x) role.x += shzc;
				else role.x -= shzc;
				break;

			case ZT_gongji2: // attack2 中攻击
				if (gj.HQ_suiji(0, 100) <= role.SB) {
					shuzhong = 0;
				} else {
					if (gj.HQ_suiji(0, 100) <= BJ) {
						shuzhong = (AP - role.DPmax) * 2;
						bj = true;
						Map.HD = true;
					} else {
						shuzhong = AP - role.DPmax;
					}
					if (shuzhong < 0) shuzhong = 1;
				}
				// Example: AP 40 and DPmax 25 give 15, or 30 on a crit, which becomes 36 here.
				shuzhong = (int)(shuzhong * 1.2);
				if (role.x > x) role.x += shzc;
				else role.x -= shzc;
				break;

			case ZT_gongji3: // attack3 重攻击
				if (gj.HQ_suiji(0, 100) <= role.SB) {
					shuzhong = 0;
				} else {
					if (gj.HQ_suiji(0, 100) <= BJ) {
						shuzhong = (AP - role.DPmax) * 2;
						bj = true;
						Map.HD = true;
					} else {
						shuzhong = AP - role.DPmax;
					}
					if (shuzhong < 0) shuzhong = 1;
				}
				// With the same numbers the heavy attack gives 22, or 45 on a crit.
				shuzhong = (int)(shuzhong * 1.5);
				if (role.x > x) role.x += shzc;
				else role.x -= shzc;
				break;
		}

		// Any attack state reaches here with 0 or more, so even a 0 from the role.SB roll makes
		// the role invulnerable, shows a number and calls role.jiazai_sh(0).
		if (shuzhong >= 0) {
			role.wudi = true;
			fenshu.jiazai(shuzhong, role.x, role.y, f, bj, false);
			role.jiazai_sh(0);
		}
		return shuzhong;
	}

	// ===== 移动 =====
	public void yidong() {
		if (ZT == ZT_yidong) {
			x += (f == 0 ? s : -s);
		}
	}

	public void huanzhen(int n) {
		zhen = n;
		// When f is 1 the index moves by half of DB_dh_max; with 10 animations, ZT 2 facing left
		// picks 7.
		gj.DB_hz(spx, n + gj.DB_dh_max(spx) / 2 * f);
	}

	// ===== 绘制 =====
	public void paint(Graphics g, Map map, int suiji) {
		gj.DB_paint(g, spx);
		// A line on screen is dropped once the global MyCanvas.str_dh appears, so NPC chatter
		// gives way to it.
		if (dh_n != 99) {
			duihua(g, map);
			if (MyCanvas.str_dh != null) {
				dh_n = 99;
			}
		} else {
			if (MyCanvas.str_dh == null) {
				// suiji picks the line, and an out-of-range value leaves dh_n at 99; dh_l still
				// resets, so the next try happens on a later frame.
				if (suiji < str_dh.length) {
					dh_n = suiji;
				}
				dh_l = gj.HQ_xtsj();
			}
		}
	}

	public void duihua(Graphics g, Map map) {
		// A line stays up only while gj.PD_t(dh_l, 3000) holds; after that it is cleared and
		// nothing is drawn.
		if (!gj.PD_t(dh_l, 3000)) {
			dh_n = 99;
			return;
		}

		int wz_x = 0, wz_y = 0, zb_x = 0, zb_y = 0;
		int wz_w = 0, wz_h = 0, shu = 0, biaoqing_shu = 0;
		boolean biaoqing = false;

		// The scan stops after the first ':'; for "[汗]:打我做什么" shu ends at 4 and biaoqing_shu at 3,
		// and a line such as "[惊]" with no colon is used up entirely, so only the emote shows.
		for (int i = 0; i < str_dh[dh_n].length(); i++) {
			shu++;
			if (str_dh[dh_n].charAt(i) == ':') break;
			if (str_dh[dh_n].charAt(i) == '[') biaoqing = true;
			if (biaoqing) {
				biaoqing_shu++;
				if (str_dh[dh_n].charAt(i) == ']') biaoqing = false;
			}
		}

		int shengyu_shu = str_dh[dh_n].length() - shu;
		if (shengyu_shu > 0) {
			wz_w = gj.HQ_wzkg(str_dh[dh_n].substring(shu, str_dh[dh_n].length()), "小", "宽");
			wz_h = gj.HQ_wzkg("单", "小", "高");
			wz_x = x + map.x - wz_w / 2;
			// The box sits 10 pixels above the sprite's top (y - h), with its text height stacked
			// above that.
			wz_y = y + map.gy - h - wz_h - 10;
			zb_x = x + map.x;
			zb_y = y + map.gy - h - 10;

			// 吸血鬼的对话框位置固定
			if (zhonglei == 100) {
				wz_y = 177;
				zb_y = 187;
			}

			// 边框
			gj.HZ_yjjx(g, 0xe8bb7a, true, wz_x - 3, wz_y - 3, wz_w + 6, wz_h + 6, 10, 10);
			gj.HZ_yjjx(g, 0xe7d2a3, true, wz_x - 2, wz_y - 2, wz_w + 4, wz_h + 4, 10, 10);
			gj.HZ_yjjx(g, 0xf1dbb2, true, wz_x - 1, wz_y - 1, wz_w + 2, wz_h + 2, 10, 10);
			gj.HZ_yjjx(g, 0xf7e6c8, true, wz_x, wz_y, wz_w, wz_h, 10, 10);

			dhb(g, zb_x, zb_y);
			gj.HZ_wz(g, str_dh[dh_n].substring(shu, str_dh[dh_n].length()), 0, wz_x, wz_y, "小");
		}

		// 表情气泡
		if (biaoqing_shu > 0) {
			// The emote sprite is only created on the first frame a tag appears, so it is first
			// drawn on the next frame.
			if (spx_bq == null) {
				spx_bq = new SpriteX(duihua.spx);
			} else {
				zb_x = x + map.x;
				zb_y = y + map.gy - h - 10;
				if (zhonglei == 100) {
					wz_y = 177;
					zb_y = 187;
				}
				// The emote animation comes from the tag text between the brackets, e.g. "汗" from
				// "[汗]".
				gj.DB_hz(spx_bq, pd(str_dh[dh_n].substring(1, biaoqing_shu - 1)));
				gj.DB_move(spx_bq);
				gj.DB_paint(g, spx_bq, zb_x, zb_y + 15);
			}
		}
	}

	/**
	 * Maps an emote tag to one of duihua's constants, returning 0 when no tag matches.
	 */
	public int pd(String zfc) {
		if (gj.PD_String(zfc, "无语")) return duihua.wuyu;
		if (gj.PD_String(zfc, "怒")) return duihua.nu;
		if (gj.PD_String(zfc, "汗")) return duihua.han;
		if (gj.PD_String(zfc, "晕")) return duihua.yun;
		if (gj.PD_String(zfc, "惊")) return duihua.jing;
		if (gj.PD_String(zfc, "心")) return duihua.xin;
		if (gj.PD_String(zfc, "气")) return duihua.qi;
		if (gj.PD_String(zfc, "叹")) return duihua.tan;
		if (gj.PD_String(zfc, "问")) return duihua.wen;
		return 0;
	}

	/**
	 * Draws the bubble's tail as four colour layers, each of five horizontal lines whose
	 * half-width shrinks 4, 3, 2, 1, 0, and each layer starts one line higher (bottomY + 2 - j) so
	 * the lighter layers cover the darker ones.
	 */
	public void dhb(Graphics g, int centerX, int bottomY) {
		for (int j = 0; j < 4; j++) {
			int ys = 0;
			switch (j) {
				case 0: ys = 0xe8bb7a; break;
				case 1: ys = 0xe7d2a3; break;
				case 2: ys = 0xf1dbb2; break;
				case 3: ys = 0xf7e6c8; break;
			}
			for (int b = 0; b < 5; b++) {
				gj.HZ_xd(g, ys, centerX - (9 - b * 2) / 2, bottomY + b + (2 - j),
						centerX + (9 - b * 2) / 2, bottomY + b + (2 - j));
			}
		}
	}

	public void huanyuan() {
	}
}
