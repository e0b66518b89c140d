/*
 * Models one key-driven character: its stats, walking, dashing, jumping, attack combos and skills,
 * the damage it deals to an NPC, and its on-screen effects and status panel. keyPressed and
 * keyReleased only set intent fields such as dx, dy, gongji, gongji_n, lianxu, s_cc and the potion
 * pools. move consumes those fields once per frame in a fixed order: timers, sprite advance, total
 * stats, movement and jump, the attack state machine, experience, then edge and HP/MP clamping.
 * shuzhi takes an NPC and reads zhen, the current state set through huanzhen, to choose its damage
 * rule. paint draws the sprite and overhead effects in map coordinates, sx draws the screen-fixed
 * panel, and jyjq draws the coin notices that kills queue in v.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Role {
	/**
	 * State codes stored in zhen. huanzhen adds them to a per-direction base to pick the sprite
	 * sequence, so their order must match the sprite data. keyPressed treats every code below
	 * ZT_gongji1 as a state in which walking is allowed.
	 */
	static public final int ZT_zhanli = 0;
	static public final int ZT_yidong = 1;
	static public final int ZT_tiaoyue1 = 2;
	static public final int ZT_tiaoyue2 = 3;
	static public final int ZT_gongji1 = 4;
	static public final int ZT_gongji2 = 5;
	static public final int ZT_gongji3 = 6;
	static public final int ZT_jineng1 = 7;
	static public final int ZT_jineng2 = 8;
	static public final int ZT_jineng3 = 9;
	static public final int ZT_chong = 10;
	static public final int ZT_lian1 = 11;
	static public final int ZT_lian2 = 12;

	GJ gj = new GJ();
	/**
	 * Coin notices queued by shuzhi on a kill and drained by jyjq; each moban holds the amount, a
	 * horizontal slide offset and a remaining frame count.
	 */
	Vector v = new Vector();

	int x = 0;
	int y = 0;
	int w = 0;
	int h = 0;
	int f = 0;
	/**
	 * Walking speed: keyPressed copies s into dx, and yidong resets s to s_b whenever the role
	 * stands still.
	 */
	int s = 10;
	int s_b = 10;
	/**
	 * Dash start speed, its per-frame decay, and the live dash speed; a nonzero s_cc blocks
	 * walking, attacks and skills until it decays to 0.
	 */
	int s_max = 50;
	int s_cc_hc = 5;
	int s_cc = 0;
	int dx = 0;
	int dy = 0;
	/**
	 * GPY is overwritten in the constructor; keyPressed moves GPX to a quarter or three quarters
	 * of PMW depending on the facing.
	 */
	int GPX = MyCanvas.PMW / 2;
	int GPY = MyCanvas.PMH / 4 * 3;
	
	Image img_anniu;
	/**
	 * Which cell of img_anniu paint shows above the role as a key hint; 0 hides it, and yanchi
	 * clears it when the key window ends.
	 */
	int naniu = 0;
	
	int yc = 0;
	int yc_max = 10;
	
	/**
	 * Set by the first left or right press; a second press in the same direction before
	 * anjianyanchi runs out starts a dash.
	 */
	boolean chongci;

	/**
	 * Length in frames of both the double-tap window and the attack-continue window.
	 */
	int yanchi = 5;
	int anjianyanchi = 0;

	/**
	 * Frames during which a new combo step may follow; it only counts down in yanchi while
	 * gongjianjian is false, so holding the attack key keeps the combo going.
	 */
	int gongji = 0;
	boolean gongjianjian;
	/**
	 * Step of the attack state machine in gongji: 0 idle, 1 to 3 the basic combo, 4 to 6 the three
	 * skills, 7 and 8 the follow-up moves.
	 */
	int gongji_n = 0;
	/**
	 * Follow-up request: 1 when KEY_NUM1 is pressed during step 3, 2 when KEY_NUM3 is pressed
	 * during step 7.
	 */
	int lianxu = 0;
	/**
	 * True while zhen is an attacking state; huanzhen keeps it in step with zhen.
	 */
	boolean shanghai ;

	boolean wudi;
	/**
	 * Frame counter for the wudi period; paint runs it down from 30 and clears wudi when it
	 * reaches 0.
	 */
	int wudi_t = 0;

	Image img_shuxing;
	
	SpriteX spx;
	int zhen = 0;
	Image img_hc;

	SpriteX spx_jn ;
	/**
	 * Frame counters for the two rising particle effects in paint; each counts down by one per
	 * painted frame while above 0.
	 */
	int jx_b_t = 0;
	int jx_x_t = 0;
	int jx_t = 500;
	Image img_lv;
	/**
	 * MP costs of the three skills, indexed in key order 7, 8, 9.
	 */
	int[] jnxh = { 20, 30, 40 };
	/**
	 * Shortcut icons, loaded on first use by kuaijie; indexes 2 to 4 hold the same skill icons in
	 * both screen layouts.
	 */
	Image[] img_kj = new Image[5];
	Image sz_x;

	/**
	 * Experience gained since the last jingyan call; shuzhi adds to it on each kill so several
	 * kills in one frame are all credited.
	 */
	int EXP_hd = 0;
	int LV = 0;

	int HP = 0;
	int HPmax = 0;
	int MP = 0;
	int MPmax = 0;
	int AP = 0;
	int DP = 0;
	int BJ = 0;
	int SB = 0;
	int EXP = 0;
	int EXPmax = 0;
	int money = 999999;

	int WP_LV = 1;
	int WP_AP = 0;
	int WP_BJ = 0;

	int FJ_LV = 1;
	int FJ_DP = 0;
	int FJ_HP = 0;
	int FJ_MP = 0;

	/**
	 * Totals from zongsx: base stats plus five times the weapon and armour bonuses; HP and MP are
	 * clamped against HPmax_z and MPmax_z.
	 */
	int HPmax_z = 0;
	int MPmax_z = 0;
	int APmax = 0;
	int DPmax = 0;
	int BJmax = 0;
	int SBmax = 0;

	/**
	 * Per-potion counts and levels; index 0 feeds MP and index 1 feeds HP, matching the keys 0 and
	 * star.
	 */
	int yp_sl[] = new int[2];
	int yp_lv[] = new int[2];
	/**
	 * hf_hp and hf_mp are pools still to be poured into HP and MP by huifu; hf_hpmax and hf_mpmax
	 * are what one potion adds to a pool.
	 */
	int hf_hp = 0;
	int hf_hpmax = 0;
	int hf_mp = 0;
	int hf_mpmax = 0;

    /**
     * Consecutive idle frames; above 50 huifu starts slow regeneration, and any non-standing state
     * or wudi resets it.
     */
    int zlhf = 0;

    //掉血
    int xueliang_k=0;
	
	Image img_wp;
	Image img_fj;

	public Role() {
		// Loads both sprites and panel images and fills the stats. img_hc is reused for each
		// sprite sheet and then dropped. yp_lv must be set before sxbl, because YP_shuxing reads
		// it.
		GPY = MyCanvas.PMH - 60;
		
		img_hc = gj.img("/role/zhujue_g.bin");
		spx = new SpriteX("/role/zhujue_g.sprite", img_hc);
		spx.setVisible(true);
		w=gj.DB_w(spx);
		h=gj.DB_h(spx);

		img_hc = gj.img("/role/jineng_g.bin");
		spx_jn = new SpriteX("/role/jineng_g.sprite", img_hc);
		spx_jn.setVisible(true);
		img_hc = null;
		
		img_shuxing = gj.img("/role/shuxing_g.bin");
		y = MyCanvas.PMH - 50;

		img_lv = gj.img("/shuzi_1.bin");
		
		sz_x = gj.img("/role/sz.bin");

		img_wp = gj.img("/role/wp.bin");
		img_fj = gj.img("/role/fj.bin");

		for (int i = 0; i < 2; i++) {
			yp_sl[i] = 10;
			yp_lv[i] = 0;
		}

		sxbl();
		
		img_anniu=gj.img("/anniu18.bin");
	}

	public void shuxing() {
		// Base stats from LV. At LV 2: HPmax 260, MPmax 120, AP 16, DP 24, BJ and SB 10, EXPmax 50
		// + 4 * 20 = 130. Also refills HP and MP to the base maxima.
		HPmax = 200 + 30 * LV;
		HP = HPmax;
		MPmax = 100 + 10 * LV;
		MP = MPmax;
		AP = 10 + 3 * LV;
		DP = 20 + 2 * LV;
		BJ = 10 + LV / 10;
		SB = 10 + LV / 10;
		EXPmax = 50 + LV * LV * 20;
	}

	public void zongsx() {
		// 总属性
		HPmax_z = HPmax + FJ_HP * 5;
		MPmax_z = MPmax + FJ_MP * 5;
		APmax = AP + WP_AP * 5;
		DPmax = DP + FJ_DP * 5;
		BJmax = BJ + WP_BJ * 5;
		SBmax = SB;
	}

	public void WP_shuxing() {
		WP_AP = 10 * WP_LV;
		WP_BJ =  WP_LV;
	}

	public void FJ_shuxing() {
		FJ_DP = 5 * FJ_LV;
		// Armour HP and MP bonuses grow with the square of FJ_LV: level 2 gives FJ_HP 20, which
		// zongsx turns into +100 HP.
		FJ_HP = 5 * FJ_LV * FJ_LV;
		FJ_MP = 4 * FJ_LV * FJ_LV;
	}

	public void YP_shuxing() {
		// Amount one potion adds to a pool: at level 0 an MP potion adds 20 and an HP potion adds
		// 40.
		hf_mpmax = yp_lv[0] * 40 + 20;
		hf_hpmax = yp_lv[1] * 50 + 40;
	}

	public int shuzhi(NPC npc) {
		return shuzhi_g(npc);
	}

	public int shuzhi_g(NPC lnpc) {
		// hh starts at -10, so a zhen with no case here deals no damage and returns -10. In the
		// three combo cases, lnpc.BGJ records which step already hit this NPC, so one step damages
		// a given NPC only once however many frames overlap.
		int hh = -10;
		int yl = 5;

		boolean bj = false;
		switch (zhen) {
		case ZT_gongji1:
			if (lnpc.BGJ != 1) {
				lnpc.BGJ = 1;
				// Evasion check: when gj.HQ_suiji(0, 100) is at most lnpc.SB the hit deals 0.
				// Otherwise a second draw at most BJmax doubles it. Example: APmax 60 against DP
				// 20 gives 40, or 80 doubled.
				if (gj.HQ_suiji(0, 100) <= lnpc.SB) {
					hh = 0;
				} else {
					if (gj.HQ_suiji(0, 100) <= BJmax) {
						hh = (APmax - lnpc.DP) * 2;
						bj = true;
						Map.HD = true;
					} else {
						hh = APmax - lnpc.DP;
					}
					// A DP at or above APmax would give zero or negative damage; that is raised to
					// 1 so a landed hit always deals at least 1. The evade value of 0 sits in the
					// other branch and is left unchanged.
					if (hh < 0) {
						hh = 1;
					}
				}

				// Knocks the NPC 5 pixels away from the role and turns it to face the role's side.
				if (lnpc.x > x) {
					lnpc.f = 1;
					lnpc.x += yl;
				} else {
					lnpc.f = 0;
					lnpc.x -= yl;
				}
			}

			break;
		case ZT_gongji2:
			if (lnpc.BGJ != 2) {
				lnpc.BGJ = 2;
				int jichu = 0;
				if (gj.HQ_suiji(0, 100) <= lnpc.SB) {
					jichu = 0;
				} else {
					if (gj.HQ_suiji(0, 100) <= BJmax) {
						jichu = (APmax - lnpc.DP) * 2;
						bj = true;
						Map.HD = true;
					} else {
						jichu = APmax - lnpc.DP;
					}
					if (jichu < 0) {
						jichu = 1;
					}
				}
				// Second combo hit scales by 1.2, so a base of 40 becomes 48; the third hit scales
				// by 1.5, giving 60.
				hh = (int) (jichu * 1.2);

				if (lnpc.x > x) {
					lnpc.f = 1;
					lnpc.x += yl;
				} else {
					lnpc.f = 0;
					lnpc.x -= yl;
				}
			}
			break;
		case ZT_gongji3:
			if (lnpc.BGJ != 3) {
				lnpc.BGJ = 3;
				int jichu = 0;
				if (gj.HQ_suiji(0, 100) <= lnpc.SB) {
					jichu = 0;
				} else {
					if (gj.HQ_suiji(0, 100) <= BJmax) {
						jichu = (APmax - lnpc.DP) * 2;
						bj = true;
						Map.HD = true;
					} else {
						jichu = APmax - lnpc.DP;
					}
					if (jichu < 0) {
						jichu = 1;
					}
				}
				hh = (int) (jichu * 1.5);

				if (lnpc.x > x) {
					lnpc.f = 1;
					// The knockback path is only loaded when the NPC has no horizontal motion
					// (lnpc.dx 0), so a target already flying is not pushed again.
					if (lnpc.dx == 0) {
						lnpc.guijijiazai(gj.HQ_suiji(1, 1), gj.HQ_suiji(10,
								15));
					}
				} else {
					lnpc.f = 0;
					if (lnpc.dx == 0) {
						lnpc.guijijiazai(-gj.HQ_suiji(1, 1), gj.HQ_suiji(10,
								15));
					}
				}
			}
			break;
		case ZT_jineng1:// 技能1
			// Skill damage skips evasion and doubling: the base is clamped to at least 1 and then
			// scaled by 0.8, 1.0 or 2.0. A base of 1 at 0.8 truncates to 0.
			hh = APmax - lnpc.DP;
			if (hh < 0) {
				hh = 1;
			}
			hh = (int) (hh * 0.8);
			if (lnpc.x > x) {
				lnpc.f = 1;
				lnpc.guijijiazai(gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			} else {
				lnpc.f = 0;
				lnpc.guijijiazai(-gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			}
			break;
		case ZT_jineng2:// 技能2
			hh = APmax - lnpc.DP;
			if (hh < 0) {
				hh = 1;
			}
			hh = (int) (hh * 1.0);
			if (lnpc.x > x) {
				lnpc.f = 1;
				lnpc.guijijiazai(gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			} else {
				lnpc.f = 0;
				lnpc.guijijiazai(-gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			}
			break;
		case ZT_jineng3:// 技能3
			hh = APmax - lnpc.DP;
			if (hh < 0) {
				hh = 1;
			}
			hh = (int) (hh * 2.0);
			if (lnpc.x > x) {
				lnpc.f = 1;
				lnpc.guijijiazai(gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			} else {
				lnpc.f = 0;
				lnpc.guijijiazai(-gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			}
			break;
		case ZT_chong:// 冲击
			// Dash contact deals a quarter of the base, so bases of 1 to 3 give 0. Knockback
			// follows the role's facing f instead of the NPC's side: f 1 sends the NPC in the
			// negative direction.
			hh = APmax - lnpc.DP;
			if (hh < 0) {
				hh = 1;
			}
			hh = hh / 4;
			if (f == 1) {
				if (lnpc.dx == 0) {
					lnpc.guijijiazai(-gj.HQ_suiji(2, 5), gj
							.HQ_suiji(10, 15));
				}
			} else {
				if (lnpc.dx == 0) {
					lnpc.guijijiazai(gj.HQ_suiji(2, 5), gj
							.HQ_suiji(10, 15));
				}
			}
			break;
		case ZT_lian1:
			// The follow-up cases have no BGJ guard, so this damage and knockback are applied on
			// every call while zhen stays in that state. The first deals half damage, the second
			// 1.3 times.
			if (gj.HQ_suiji(0, 100) <= lnpc.SB) {
				hh = 0;
			} else {
				if (gj.HQ_suiji(0, 100) <= BJmax) {
					hh = (APmax - lnpc.DP) * 2;
					bj = true;
					Map.HD = true;
				} else {
					hh = APmax - lnpc.DP;
				}
				if (hh < 0) {
					hh = 1;
				}
			}
			hh = hh / 2;
			if (lnpc.x > x) {
				lnpc.f = 1;
				lnpc.guijijiazai(gj.HQ_suiji(0, 0), gj.HQ_suiji(5, 10));
			} else {
				lnpc.f = 0;
				lnpc.guijijiazai(-gj.HQ_suiji(0, 0), gj.HQ_suiji(5, 10));
			}

			break;
		case ZT_lian2:
			if (gj.HQ_suiji(0, 100) <= lnpc.SB) {
				hh = 0;
			} else {
				if (gj.HQ_suiji(0, 100) <= BJmax) {
					hh = (APmax - lnpc.DP) * 2;
					bj = true;
					Map.HD = true;
				} else {
					hh = APmax - lnpc.DP;
				}
				if (hh < 0) {
					hh = 1;
				}
			}
			hh = (int) (hh * 1.3);
			if (lnpc.x > x) {
				lnpc.f = 1;
				lnpc.guijijiazai(gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			} else {
				lnpc.f = 0;
				lnpc.guijijiazai(-gj.HQ_suiji(2, 5), gj.HQ_suiji(10, 15));
			}
			break;
		}
		// Every non-negative result, including 0 for an evaded hit, shows a number through fenshu
		// and is subtracted from lnpc.HP.
		if (hh >= 0) {
			fenshu.jiazai(hh, lnpc.x, lnpc.y, f, bj, true);
			lnpc.HP -= hh;
			if (lnpc.HP <= 0) {
				// A kill credits lnpc.money times 100 to money and queues a notice with n1 =
				// lnpc.money, slide offset -20 and a 20-frame lifetime for jyjq.
				money += lnpc.money * 100;
				// Added up, so every kill before jingyan runs counts.
				EXP_hd += lnpc.exp;
				
				if(lnpc.money>0){
					v.addElement(new moban(lnpc.money, -20, 20));
				}
			}
		}
		// Resets the NPC's dh_n after every call, whether or not damage was dealt.
		lnpc.dh_n = 0;
		return hh;
	}

	public void move(Map map) {
        // Order matters: timers before movement, zongsx before anything reads the totals, gongji
        // after yidong so an attack step can overwrite dx, and bianyuan before the sprite position
        // is set so the drawn position is already clamped.
        renwu=MyCanvas.jq.renwu_n;

		yanchi();
		gj.DB_move(spx);
		gj.DB_move(spx_jn);
		zongsx();
		yidong();
		gongji();
		jingyan();
		bianyuan(map);

		gj.DB_xy(spx, x + map.x, y + map.gy);
		if (HP < 0) {
			HP = 0;
		}
		if (HP > HPmax_z) {
			HP = HPmax_z;
		}
		if (MP < 0) {
			MP = 0;
		}
		if (MP > MPmax_z) {
			MP = MPmax_z;
		}
	}

	public void yanchi() {
		// gongji only drains after the attack key is released; yanchi frames later a finished
		// combo step no longer chains.
		if (gongji > 0) {
			if (gongjianjian == false) {
				gongji--;
			}
		}
		if (anjianyanchi > 0) {
			anjianyanchi--;
		} else {
			// When the key window ends, the double-tap and key-hint state are cleared, so a second
			// tap must come within yanchi frames of the first.
			naniu=0;
			chongci = false;
		}
	}

	public void bianyuan(Map map) {
		// Keeps x at least 30 pixels from both ends of the map; map.w * map.p is taken as the
		// map's width in pixels.
		if (x < 30) {
			x = 30;
		}
		if (x > map.w * map.p -30) {
			x = map.w * map.p - 30;
		}
	}

	public void jingyan() {
		// Applies at most one level per call and carries the rest over: EXP 120 plus EXP_hd 30
		// against EXPmax 130 gives LV+1 and EXP 20. If EXP_hd is larger than the next EXPmax, EXP
		// stays above EXPmax until a later gain triggers another level.
		if (EXP_hd != 0) {
			if (EXP + EXP_hd >= EXPmax) {
				EXP = EXP + EXP_hd - EXPmax;
				LV++;
				shuxing();
                sxbl();
				gj.TX_xsxx_jiazai("升级!!");
				MyCanvas.guangxiao = 1;
			} else {
				EXP += EXP_hd;
			}
			EXP_hd = 0;
		}
	}

	public void sxbl() {
		// Recomputes all stats in dependency order and refills HP and MP to their totals; it runs
		// at construction and on each level up.
		shuxing();
		WP_shuxing();
		FJ_shuxing();
		YP_shuxing();
		zongsx();
		HP = HPmax_z;
		MP = MPmax_z;
	}

	public void gongji() {
		// Runs one attack step per frame. Each step waits until gj.DB_dzjs(spx) is true and then
		// chains to the next step or returns to standing.
		switch (gongji_n) {
		case 0:

			break;
		case 1:
			dx = 0;
			huanzhen(ZT_gongji1);
			// The next combo hit follows only if gongji is still positive and the role is on the
			// ground (dy 0); each chained hit also moves the role 10 pixels toward its facing.
			if (gj.DB_dzjs(spx)) {
				if (gongji > 0 && dy == 0) {
					if (f == 0) {
						x += 10;
					} else {
						x -= 10;
					}
					gongji_n = 2;
					huanzhen(ZT_gongji2);
				} else {
					gongji_n = 0;
					huanzhen(ZT_zhanli);
				}
			}
			break;
		case 2:
			if (gj.DB_dzjs(spx)) {
				if (gongji > 0 && dy == 0) {
					if (f == 0) {
						x += 10;
					} else {
						x -= 10;
					}
					gongji_n = 3;
					huanzhen(ZT_gongji3);
				} else {
					gongji_n = 0;
					huanzhen(ZT_zhanli);
				}
			}
			break;
		case 3:
			// During the third hit naniu 1 shows a key hint; pressing KEY_NUM1 now sets lianxu 1
			// and branches into ZT_lian1 instead of looping back to the first hit.
			naniu=1;
			if (gj.DB_dzjs(spx)) {
				naniu=0;
				if (lianxu == 1) {
					gongji_n = 7;
					huanzhen(ZT_lian1);
				} else {
					if (gongji > 0 && dy == 0) {
						gongji_n = 1;
						huanzhen(ZT_gongji1);
					} else {
						gongji_n = 0;
						huanzhen(ZT_zhanli);
					}
				}
			} else {
				// Map.HD is raised while the sprite's current frame, from gj.DB_dq_z, is 6; step 8
				// does the same at frame 12.
				if (gj.DB_dq_z(spx) == 6) {
					Map.HD=true;
				}
			}
			break;

		case 4:
			// Skill steps stop walking and hold the skill state until the animation ends, then
			// return to idle; the MP was already taken in keyPressed.
			dx = 0;
			huanzhen(ZT_jineng1);

			if (gj.DB_dzjs(spx)) {
				huanzhen(ZT_zhanli);
				gongji_n = 0;
			}

			break;

		case 5:
			dx = 0;
			huanzhen(ZT_jineng2);

			if (gj.DB_dzjs(spx)) {
				huanzhen(ZT_zhanli);
				gongji_n = 0;
			}

			break;

		case 6:
			dx = 0;
			huanzhen(ZT_jineng3);
			Map.HD=true;
			if (gj.DB_dzjs(spx)) {
				huanzhen(ZT_zhanli);
				gongji_n = 0;
			}
			break;
		case 7:
			// naniu 3 shows the hint for KEY_NUM3; only lianxu 2 continues to step 8, otherwise
			// lianxu is reset and the role stands.
			naniu=3;
			if (gj.DB_dzjs(spx)) {
				naniu=0;
				if (lianxu == 2) {
					gongji_n = 8;
					huanzhen(ZT_lian2);
				} else {
					gongji_n = 0;
					lianxu = 0;
					huanzhen(ZT_zhanli);
				}
			}
			break;
		case 8:
			if (gj.DB_dzjs(spx)) {
				if (gongji > 0 && dy == 0) {
					gongji_n = 1;
					huanzhen(ZT_gongji1);
				} else {
					gongji_n = 0;
					lianxu = 0;
					huanzhen(ZT_zhanli);
				}
			} else {
				if (gj.DB_dq_z(spx) == 12) {
					Map.HD=true;
				}
			}
			break;
		}
	}

	public void yidong() {
		// Dash decay: s_cc moves 5 toward zero per frame and is zeroed inside the band from -10 to
		// 10. From 50 it runs 45, 40 down to 15, then 10 is snapped to 0. A value below -55 is
		// dropped at once.
		if (s_cc != 0) {
			if (s_cc < -55) {
				s_cc = 0;
			}
			if (f == 0) {
				s_cc -= s_cc_hc;
			} else {
				s_cc += s_cc_hc;
			}

			if (s_cc >= -10 && s_cc <= 10) {
				s_cc = 0;
			}
			dx = s_cc;
		}

		tiaoyue();

		// Position changes only while no attack step runs. Standing still restores walking speed
		// and counts idle frames in zlhf; any motion resets that count.
		if (gongji_n == 0) {
			x += dx;
			if (dx == 0 && dy == 0) {
				huanzhen(ZT_zhanli);
				s = s_b;
                zlhf++;
			}else{
			    zlhf=0;
            }

			// Landing while in the falling state switches to walking; if dx is 0, the next frame's
			// still check turns it into standing.
			if (dy == 0 && zhen == ZT_tiaoyue2) {
				huanzhen(ZT_yidong);
			}
		}
	}

	public void tiaoyue() {
		// A jump sets dy to 20, and dy is decremented before use. Frames with dy 19 to 11 rise by
		// (dy - 10) * k, k being 3 when PMH > 300 and 2 otherwise, and frames 9 to 1 fall by (10 -
		// dy) * k. Both total 45 * k, so y ends where it started.
		if (dy > 0) {
			dy--;
		} else if (dy < 0) {
			dy = 0;
		}
		if (dy > 10) {
			y -= (dy - 10)*((MyCanvas.PMH>300)?3:2);
			if (zhen == ZT_zhanli || zhen == ZT_yidong) {
				huanzhen(ZT_tiaoyue1);
			}
		} else if (dy > 0) {
			y += (10 - dy)*((MyCanvas.PMH>300)?3:2);
			if (zhen == ZT_tiaoyue1) {
				huanzhen(ZT_tiaoyue2);
			}
		}
	}

	public void huanzhen(int ZT_dq) {
		zhen = ZT_dq;
        if(zhen!=ZT_zhanli){
            zlhf=0;
        }
		// Sprite sequence is the state code plus half of gj.DB_dh_max(spx) when f is 1, so the
		// second half of the sequences serves the other facing.
		gj.DB_hz(spx, gj.DB_dh_max(spx) / 2 * f + ZT_dq);
		if (zhen == ZT_zhanli || zhen == ZT_yidong || zhen == ZT_tiaoyue1
				|| zhen == ZT_tiaoyue2) {
			shanghai = false;
		} else {
			shanghai = true;
		}
	}

	public void paint(Graphics g, Map map) {
		// During wudi, zlhf is held at 0 so idle regeneration cannot run, and wudi_t counts down
		// from 30 before wudi is cleared. Outside wudi the counter is kept at 30.
		if (wudi == true) {

            zlhf = 0;

			if (wudi_t % 5 != 0) {
				gj.DB_paint(g, spx);
			}
			if (wudi_t > 0) {
				wudi_t--;
				gj.DB_paint(g, spx);

			} else {
				wudi_t = 30;
				wudi = false;
			}
		} else {
			wudi_t = 30;
			gj.DB_paint(g, spx);
		}

		//恢复
		huifu(g,map);
		
		// 技能
		if (zhen == ZT_jineng1 || zhen == ZT_jineng2 || zhen == ZT_jineng3) {
			// Skill effect sequence is the skill's offset from ZT_jineng1, drawn at the role's map
			// position; other states rewind spx_jn so the next skill starts from its first frame.
			gj.DB_hz(spx_jn, zhen - ZT_jineng1);
			gj.DB_paint(g, spx_jn, x + map.x, y + map.gy);
		} else {
			spx_jn.sequenceIndex=0;
		}

		// dh_n 99 means no bubble. A bubble is dropped as soon as MyCanvas.str_dh is set, so the
		// role's bubble gives way to that dialogue.
		if(dh_n!=99){
			duihua(g, map);
			if(MyCanvas.str_dh!=null){
				dh_n=99;
			}
		}
		
		gj.TX_xsxx_paint(g);
		
		//掉蓝 
		if(jx_b_t>0){
			jx_b_t--;
			
			// Two separate particle columns, left and right of the role's head, each with its own
			// vector and counter. When a counter reaches 0 its vector is discarded, so the next
			// use starts fresh.
			TX_lz_smdj1(g, x - 20, y - gj.DB_h(spx), map.x, map.gy,
					0xF7941C, 5, 3, 2, 3,true);

			gj.HZ_ysjb_yx(g, x + map.x-20, y - gj.DB_h(spx) + map.gy,
					5, 0xFFFFFF, 0xF7941C);
			
		}else{
			v_tx_lz_smdj1=null;
		}
		
		//掉血
		if(jx_x_t>0){
			jx_x_t--;
			TX_lz_smdj2(g, x + 20, y - gj.DB_h(spx), map.x, map.gy,
					0xFF0000, 5, 3, 2, 3,true);

			gj.HZ_ysjb_yx(g, x + map.x+20, y - gj.DB_h(spx) + map.gy,
					5, 0xF7941C, 0xFF0000);
			
		}else{
			v_tx_lz_smdj2=null;
		}
		
		//按键提示
		if(naniu!=0){
		// Key hint: img_anniu is a strip of ten cells, and naniu picks the cell by shifting the
		// draw by naniu cell widths.
		gj.img_xs(g, img_anniu,x-img_anniu.getWidth()/10/2+map.x,y-100,img_anniu.getWidth()/10,img_anniu.getHeight(),-(img_anniu.getWidth()/10)*naniu,0);                      
		}
	}
	
	/**
	 * Particle lists and wobble counters for the two effects; particles keep map-relative
	 * positions and the map offsets are added only when drawing.
	 */
	Vector v_tx_lz_smdj1;
	int tx_lz_smdj_hd1 = 0;
	
	Vector v_tx_lz_smdj2;
	int tx_lz_smdj_hd2 = 0;

	public void TX_lz_smdj1(Graphics g, int x, int y, int mapx, int mapy, int RGB,
			int max, int cd, int s, int hds,boolean k) {
		// Each frame every particle moves up by s pixels and loses one life. While the counter is
		// even it moves 1 pixel left below hds and 1 right above. With hds 3 the counter runs 0 to
		// 6 and back to 0, so even counts 0 and 2 shift left and 4 and 6 shift right.
		if (k) {
			if (v_tx_lz_smdj1 != null) {
				for (int i = 0; i < v_tx_lz_smdj1.size(); i++) {
					if (hds != 0) {
						if (tx_lz_smdj_hd1 < hds && tx_lz_smdj_hd1 % 2 == 0) {
							((moban) v_tx_lz_smdj1.elementAt(i)).n1--;
						} else if (tx_lz_smdj_hd1 % 2 == 0) {
							((moban) v_tx_lz_smdj1.elementAt(i)).n1++;
						}
					}

					((moban) v_tx_lz_smdj1.elementAt(i)).n2 -= s;

					((moban) v_tx_lz_smdj1.elementAt(i)).n3--;
				}

				// Particles are added one per frame with the same lifetime, so the oldest is
				// always at index 0 and at most one expires per frame. With max 5 and cd 3 a
				// particle lives 15 frames, and its radius n3 / cd falls from 5 to 0.
				if (((moban) v_tx_lz_smdj1.elementAt(0)).n3 == 0) {
					v_tx_lz_smdj1.removeElementAt(0);
				}

				if (v_tx_lz_smdj1.size() < max * cd) {
					v_tx_lz_smdj1.addElement(new moban(x, y, max * cd));
				}

				for (int i = 0; i < v_tx_lz_smdj1.size(); i++) {
					gj.HZ_y(
							g,
							RGB,
							true,
							((moban) v_tx_lz_smdj1.elementAt(i)).n1 + mapx,
							((moban) v_tx_lz_smdj1.elementAt(i)).n2 + mapy,
							((moban) v_tx_lz_smdj1.elementAt(i)).n3 / cd);
				}
			} else {
				v_tx_lz_smdj1 = new Vector();
				v_tx_lz_smdj1.addElement(new moban(x, y, max * cd));
			}
			tx_lz_smdj_hd1++;
			if (tx_lz_smdj_hd1 > hds * 2) {
				tx_lz_smdj_hd1 = 0;
			}
		} else {
			v_tx_lz_smdj1 = null;
		}
	}
	
	public void TX_lz_smdj2(Graphics g, int x, int y, int mapx, int mapy, int RGB,
			int max, int cd, int s, int hds,boolean k) {
		// Same particle column as TX_lz_smdj1, but on its own vector and counter so the two
		// effects can run at once without disturbing each other.
		if (k) {
			if (v_tx_lz_smdj2 != null) {
				for (int i = 0; i < v_tx_lz_smdj2.size(); i++) {
					if (hds != 0) {
						if (tx_lz_smdj_hd2 < hds && tx_lz_smdj_hd2 % 2 == 0) {
							((moban) v_tx_lz_smdj2.elementAt(i)).n1--;
						} else if (tx_lz_smdj_hd2 % 2 == 0) {
							((moban) v_tx_lz_smdj2.elementAt(i)).n1++;
						}
					}

					((moban) v_tx_lz_smdj2.elementAt(i)).n2 -= s;

					((moban) v_tx_lz_smdj2.elementAt(i)).n3--;
				}

				if (((moban) v_tx_lz_smdj2.elementAt(0)).n3 == 0) {
					v_tx_lz_smdj2.removeElementAt(0);
				}

				if (v_tx_lz_smdj2.size() < max * cd) {
					v_tx_lz_smdj2.addElement(new moban(x, y, max * cd));
				}

				for (int i = 0; i < v_tx_lz_smdj2.size(); i++) {
					gj.HZ_y(
							g,
							RGB,
							true,
							((moban) v_tx_lz_smdj2.elementAt(i)).n1 + mapx,
							((moban) v_tx_lz_smdj2.elementAt(i)).n2 + mapy,
							((moban) v_tx_lz_smdj2.elementAt(i)).n3 / cd);
				}
			} else {
				v_tx_lz_smdj2 = new Vector();
				v_tx_lz_smdj2.addElement(new moban(x, y, max * cd));
			}
			tx_lz_smdj_hd2++;
			if (tx_lz_smdj_hd2 > hds * 2) {
				tx_lz_smdj_hd2 = 0;
			}
		} else {
			v_tx_lz_smdj2 = null;
		}
	}
	
	 /**
	  * Bubble texts: a bracketed tag, optionally followed by a colon and text. Only the last two
	  * entries have text; huifu picks them as idle remarks by adding 9 to an index.
	  */
	 String str_dh[]={
			 "[怒]",
			 "[无语]",
			 "[汗]",
			 "[晕]",
			 "[惊]",
			 "[心]",
			 "[气]",
			 "[叹]",
				"[问]",
				"[晕]:有点困了",
				"[心]:心情好"
	 };
	 int dh_n=99;
	 long dh_l=0;
	 
	 SpriteX spx_bq;
	 int renwu=0;
	 /**
	  * Ignored when n is out of range; while MyCanvas.str_dh is set it clears any bubble instead.
	  * dh_l stores gj.HQ_xtsj() as the start point of the bubble's display time.
	  */
	 public void jiazai_sh(int n){
		 if(MyCanvas.str_dh==null){
			 if(n<str_dh.length){
				 dh_n=n;
			 dh_l=gj.HQ_xtsj();
			 }
    	 }else{
    		 dh_n=99; 
    	 }
	 }
	 
	 public void duihua(Graphics g, Map map){
		 // Once gj.PD_t(dh_l, 3000) is false the bubble is cleared and nothing is drawn.
		 if(!gj.PD_t(dh_l, 3000)){
			 dh_n=99; 
			 return;
		 }
		 
		 
	        int jx_x = 0;
			int jx_y = 0;
			int bq_x = 0;
			int bq_y = 0;
			int jx_w = 0;
			int jx_h = 0;
			int nq=0;
			int nz=0;
			boolean bq_p=false;
			
			// nz counts characters up to and including the first colon, and nq counts the
			// bracketed tag with its brackets. For the entry with the text after the colon, nz is
			// 4 and nq 3, leaving 4 text characters; a tag-only entry gives nz equal to its
			// length, so no text box is drawn.
			for(int i=0;i<str_dh[dh_n].length();i++){
				nz++;
				if(str_dh[dh_n].charAt(i)==':'){
					break;
				}
				if(str_dh[dh_n].charAt(i)=='['){
					bq_p=true;
				}
				if(bq_p){
					nq++;
					if(str_dh[dh_n].charAt(i)==']'){
						bq_p=false;
					}
				}
			}

			if((str_dh[dh_n].length()-nz)>0){
				// zs is how many small characters fit in one line across PMW - 20. Text longer
				// than that wraps into wzs / zs + 1 lines of full width.
				int zs=(MyCanvas.PMW-20)/gj.HQ_wzkg("单","小","宽");
				
				int wzs=(str_dh[dh_n].length()-nz);
				if(wzs<=zs){
					jx_w = wzs*gj.HQ_wzkg("单","小","宽");
					jx_h = gj.HQ_wzkg("单","小","高");
				}else{
					jx_w = zs*gj.HQ_wzkg("单","小","宽");
					jx_h = (wzs/zs+1)*gj.HQ_wzkg("单","小","高");
				}

				// The box sits centred above the role's head, kept 10 pixels inside the screen.
				// The tail point stays 20 pixels in from the sides and never above the box's
				// bottom edge.
				jx_x = x + map.x - jx_w / 2;
				jx_y = y + map.gy - h - jx_h;
				bq_x=x + map.x;
				bq_y = y + map.gy-h;
				if (jx_x < 10)
					jx_x = 10;
				if (jx_x +  jx_w > MyCanvas.PMW-10)
					jx_x = MyCanvas.PMW-10 - jx_w;
				
				
				 if (jx_y < 10) jx_y = 10;
				
				 if (bq_x < 20) bq_x = 20;
				 if (bq_x > MyCanvas.PMW-20) bq_x = MyCanvas.PMW-20;
				 if (bq_y < jx_y + jx_h) bq_y = jx_y + jx_h;
				
				 
		        // Four stacked rounded rectangles, each a pixel smaller and lighter, give the box
		        // a graded border; dhb uses the same four colours for the tail.
		        gj.HZ_yjjx(g, 0xE8BB7A, true, jx_x - 3, jx_y - 3, jx_w + 6, jx_h + 6, 10, 10);
		        gj.HZ_yjjx(g, 0xE7D2A3, true, jx_x - 2, jx_y - 2, jx_w + 4, jx_h + 4, 10, 10);
		        gj.HZ_yjjx(g, 0xF1DBB2, true, jx_x - 1, jx_y - 1, jx_w + 2, jx_h + 2, 10, 10);
		        
		        gj.HZ_yjjx(g, 0xF7E6C8, true, jx_x, jx_y, jx_w, jx_h, 10, 10);
		        
				 
	
				 dhb(g, bq_x, bq_y);
					
				 gj.HZ_wz_huanhang(g,str_dh[dh_n].substring(nz,str_dh[dh_n].length()), 0,0, jx_x,jx_y, "小",zs);
			}

			if(nq>0){
				// The emote sprite is created on the first frame a tag is present and drawn from
				// the next frame on; pd turns the tag text between the brackets into a sequence
				// index.
				if(spx_bq==null){
					spx_bq=new SpriteX(duihua.spx);
				}else{

					bq_x=x + map.x;
					bq_y = y + map.gy-h;
					
					gj.DB_hz(spx_bq, pd(str_dh[dh_n].substring(1, nq-1)));
					gj.DB_move(spx_bq);
					gj.DB_paint(g, spx_bq, bq_x, bq_y+20);
					}
			}
	 }
	 
	 	public int pd(String str) {
		// Tags are tested in this order and the first match wins; an unknown tag gives sequence 0.
		if(gj.PD_String(str,"无语"))return duihua.wuyu;
		if(gj.PD_String(str,"怒"))return duihua.nu;
		if(gj.PD_String(str,"汗"))return duihua.han;
		if(gj.PD_String(str,"晕"))return duihua.yun;
		if(gj.PD_String(str,"惊"))return duihua.jing;
		if(gj.PD_String(str,"心"))return duihua.xin;
		if(gj.PD_String(str,"气"))return duihua.qi;
		if(gj.PD_String(str,"叹"))return duihua.tan;
		if(gj.PD_String(str,"问"))return duihua.wen;

        return 0;
    }
	 
	 public void dhb(Graphics g, int centerX, int bottomY) {

		 // Draws a downward-pointing tail of five rows, half-widths 4, 3, 2, 1, 0. Each colour
		 // layer is shifted by 2 - j rows, so the outer colour shows one extra row below and the
		 // inner layers cover the rest.
		 for(int j=0; j<4; j++){
			 int ys=0;
				switch(j){
				case 0://外
					ys=0xE8BB7A;
					break;
				case 1://中
					ys=0xE7D2A3;
					break;
				case 2://内
					ys=0xF1DBB2;
					break;
				case 3://心
					ys=0xF7E6C8;
					break;
				}
				
			 for(int i=0; i < 5; i++) {
				 gj.HZ_xd(g,ys, centerX - (9 - i*2)/2, bottomY + i + (2 - j),
						 centerX + (9 - i*2)/2, bottomY + i + (2 - j));
		        }
		         
		 }
     }
	 
	 public void huifu(Graphics g, Map map){
		 if(hf_hp>0){
			 // Moves a slice of each pool into HP or MP every painted frame. While the pool is at
			 // least yp_lv[0] + 1 the slice is that amount; otherwise it is that amount minus the
			 // pool. At level 0, a 40-point HP pool lasts 40 frames at 1 per frame.
			 gj.TX_gx(g, x-20+map.x, y-20+map.gy, 40, 40, 100, 0, 5, 2, 5, 0xff0000, 0xff9c00);
			 int rr=(hf_hp>=yp_lv[0]+1)?yp_lv[0]+1:(yp_lv[0]+1-hf_hp);
			 HP+=rr;
			 hf_hp-=rr;
			 if(HP>HPmax_z){
					HP=HPmax_z;
				}
		 }
		 if(hf_mp>0){
			 gj.TX_gx(g, x-20+map.x, y-20+map.gy, 40, 40, 100, 0, 5, 2, 5, 0xff, 0x00c0FF);
			 // MP pool uses yp_lv[1] for its rate in the same way, clamped to MPmax_z after each
			 // slice.
			 int rr=(hf_mp>=yp_lv[1]+1)?yp_lv[1]+1:(yp_lv[1]+1-hf_mp);
			 MP+=rr;
			 hf_mp-=rr;
			 if(MP>MPmax_z){
					MP=MPmax_z;
				}
		 }
		 
		 // After 50 idle frames outside wudi, every frame where zlhf is a multiple of 13 adds 1 HP
		 // and 1 MP up to the totals and also bumps zlhf. Every multiple of 20 may start an idle
		 // remark when gj.HQ_suiji(0, 50) returns 0 or 1.
		 if(zlhf>50){

			 
			 if(!wudi){
				 gj.TX_gx(g, x-20+map.x, y-20+map.gy, 40, 40, 100, 0, 3, 1, 5, 0x2DD32D, 0xE4F9BE);
				 if(zlhf%13==0){
					 if(HP<HPmax_z){
							HP++;
						}
					 if(MP<MPmax_z){
							MP++;
						}
                     zlhf++;
				 }

                 if(zlhf%20==0){
                     int n=gj.HQ_suiji(0,50);
                     if(n<str_dh.length-9){
                         jiazai_sh(n+9);
                     }
                 }
			 }
		 }
	 }


    public void sx(Graphics g) {

        // Panel draw order: translucent backing, panel image, level digits, HP/MP/EXP bars, then
        // shortcut slots on top.
        gj.HZ_tm_jx(g, 0, 150, 0, MyCanvas.PMH - img_shuxing.getHeight()+15,
                MyCanvas.PMW, img_shuxing.getHeight() - 15);

        gj.img_xs(g, img_shuxing, 0, MyCanvas.PMH - img_shuxing.getHeight(),
                img_shuxing.getWidth(), img_shuxing.getHeight(), 0, 0);

        lvxs(g,25, MyCanvas.PMH-50);

        shuxingtiao(g);

        kuaijie(g);
    }

    public void kuaijie(Graphics g) {
        String str="";
        // Slots are laid out right to left, 22 pixels apart. Wide screens (PMW > 200) show all
        // five in one row; narrow screens show the two potion slots and put the three skill slots
        // in a second row 25 pixels higher.
        for(int i=0; i<((MyCanvas.PMW>200)?5:2);i++){

        	gj.HZ_y(g, 0xbebebe, true, MyCanvas.PMW-i*22-15,MyCanvas.PMH-15,10);
            gj.HZ_y(g, 0, true, MyCanvas.PMW-i*22-15,MyCanvas.PMH-15,9);
            switch(i){
                case 0:
                    // Labels match the keys in keyPressed: 0 adds to the MP pool, star to the HP
                    // pool, and 9, 8 and 7 fire the skills.
                    str ="0";
                    if(img_kj[i]==null){
                        img_kj[i]=gj.img("/role/kj_lan.bin");
                    }
                    break;
                case 1:
                    str ="*";
                    if(img_kj[i]==null){
                        img_kj[i]=gj.img("/role/kj_hong.bin");
                    }
                    break;
                case 2:
                    str ="9";
                    if(img_kj[i]==null){
                        img_kj[i]=gj.img("/role/jn_guang.bin");
                    }
                    break;
                case 3:
                    str ="8";
                    if(img_kj[i]==null){
                        img_kj[i]=gj.img("/role/jn_feng.bin");
                    }
                    break;
                case 4:
                    str ="7";
                    if(img_kj[i]==null){
                        img_kj[i]=gj.img("/role/jn_huo.bin");
                    }
                    break;
            }

            gj.img_xs(g,img_kj[i],MyCanvas.PMW-i*22-15-img_kj[i].getWidth()/2,MyCanvas.PMH-15-img_kj[i].getHeight()/2);
            
            // Only the two potion slots show a remaining count from yp_sl.
            if(i<2){
            	sl(g, i );
            }
            gj.HZ_bwz(g, str, MyCanvas.PMW-i*22-25, MyCanvas.PMH-30, 0xffffff, 0, "小");
        }

        if(MyCanvas.PMW < 200){
            for(int i=0; i<3;i++){
            	    gj.HZ_y(g, 0xbebebe, true,  MyCanvas.PMW-i*22-15,MyCanvas.PMH-40,10);
                    gj.HZ_y(g, 0, true,  MyCanvas.PMW-i*22-15,MyCanvas.PMH-40,9);
                    switch(i){
                        case 0:
                            str="9";
                            if(img_kj[i+2]==null){
                                img_kj[i+2]=gj.img("/role/jn_guang.bin");
                            }
                            break;
                        case 1:
                            str="8";
                            if(img_kj[i+2]==null){
                                img_kj[i+2]=gj.img("/role/jn_feng.bin");
                            }
                            break;
                        case 2:
                            str="7";
                            if(img_kj[i+2]==null){
                                img_kj[i+2]=gj.img("/role/jn_huo.bin");
                            }
                            break;
                    }
                    gj.img_xs(g,img_kj[i+2], MyCanvas.PMW-i*22-15-img_kj[i+2].getWidth()/2,MyCanvas.PMH-40-img_kj[i+2].getHeight()/2);
                    
                    gj.HZ_bwz(g, str, MyCanvas.PMW-i*22-25, MyCanvas.PMH-55, 0xffffff, 0, "小");
            }
        }
    }

    public void sl(Graphics g, int ID ) {
        // Draws yp_sl[ID] from the sz_x strip of ten glyph cells. gj.SF_ws(yp_sl[ID]) sets the
        // loop count and gj.SF_szfj picks each cell, drawn left to right one cell width apart.
        int s=gj.SF_ws(yp_sl[ID]);
        int ss=0;
        while(s>0){
                gj.img_xs(g, sz_x, MyCanvas.PMW-ID*22-25+(sz_x.getWidth()/10)*ss, MyCanvas.PMH-10, sz_x.getWidth()/10, sz_x.getHeight(), -(sz_x.getWidth()/10)*gj.SF_szfj(yp_sl[ID], s), 0);  
        	s--;
        	ss++;
        }
    }

    public void xssz(Graphics g,int x, int y, int max1, int max2) {
    	    	int s;
    	    	int ss;
    	    	
    	        // Draws max1 leftwards from 5 pixels left of x, a slash at x, then max2 rightwards
    	        // from 5 pixels right of x, giving a "value/maximum" readout centred on x.
    	        for(ss=1; ss<=gj.SF_ws(max1); ss++){
    	        	gj.img_xs(g, sz_x,x-5-(sz_x.getWidth()/10)*ss, y-sz_x.getHeight()/2, sz_x.getWidth()/10, sz_x.getHeight(), -(sz_x.getWidth()/10)*gj.SF_szfj(max1, ss), 0);
    	        }
    	        
    	        gj.HZ_bwz(g,"/", x, y-gj.HQ_wzkg("/","小","高")/2, 0xffffff, 0, "小");
    	        
    	        ss=0;
    	        s =gj.SF_ws(max2);
    	        while(s>0){
    	        	gj.img_xs(g, sz_x,x+5+(sz_x.getWidth()/10)*ss, y-sz_x.getHeight()/2, sz_x.getWidth()/10, sz_x.getHeight(), -(sz_x.getWidth()/10)*gj.SF_szfj(max2, s), 0);
    	        	s--;
    	        	ss++;
    	        }
    }

    public void jyjq(Graphics g,Map map) {
        // Each notice slides in while n2 is negative, 5 pixels per frame: -20, -15, -10, -5, 0. It
        // lives 20 frames and is removed when n3 reaches 0; i is stepped back so the next entry is
        // not skipped.
        for(int i=0;i<v.size();i++){
            if(((moban)v.elementAt(i)).n2<0){
            	((moban)v.elementAt(i)).n2+=5;
            }
            ((moban)v.elementAt(i)).n3--;
            String str="获得金币 "+ ((moban)v.elementAt(i)).n1;
            
            // When the role is on the right half of the screen the notices are anchored to the
            // left edge (c is the text width), otherwise to the right edge; each older entry sits
            // one text height plus 2 pixels higher.
            int c=(x + map.x>MyCanvas.PMW/2)?gj.HQ_wzkg(str,"小","宽"):MyCanvas.PMW;
            
            gj.HZ_tm_jx(g, 0, 150, ((moban)v.elementAt(i)).n2+c-gj.HQ_wzkg(str,"小","宽")-5,-50+ MyCanvas.PMH - img_shuxing.getHeight() - 20-(gj.HQ_wzkg(str,"小","高")+2)*i, gj.HQ_wzkg(str,"小","宽")+10, gj.HQ_wzkg(str,"小","高"));
            
            gj.HZ_xd(g, 0xbebebe, ((moban)v.elementAt(i)).n2+c-gj.HQ_wzkg(str,"小","宽")-5,-50+ MyCanvas.PMH - img_shuxing.getHeight() - 20-(gj.HQ_wzkg(str,"小","高")+2)*i, ((moban)v.elementAt(i)).n2+c+5,-50+ MyCanvas.PMH - img_shuxing.getHeight() - 20-(gj.HQ_wzkg(str,"小","高")+2)*i);
            
            gj.HZ_xd(g, 0xbebebe, ((moban)v.elementAt(i)).n2+c-gj.HQ_wzkg(str,"小","宽")-5,-50+ MyCanvas.PMH - img_shuxing.getHeight() - 20-(gj.HQ_wzkg(str,"小","高")+2)*i+gj.HQ_wzkg(str,"小","高"), ((moban)v.elementAt(i)).n2+c+5,-50+ MyCanvas.PMH - img_shuxing.getHeight() - 20-(gj.HQ_wzkg(str,"小","高")+2)*i+gj.HQ_wzkg(str,"小","高"));
            
            
            gj.HZ_wz(g, str, 0xffff00, ((moban)v.elementAt(i)).n2+c-gj.HQ_wzkg(str,"小","宽"),-50+ MyCanvas.PMH - img_shuxing.getHeight() - 20-(gj.HQ_wzkg(str,"小","高")+2)*i, "小");

     		if( ((moban)v.elementAt(i)).n3<=0){
    			v.removeElementAt(i);
    			i--;
    		}
    	}
    }

    public void lvxs(Graphics g, int x, int y) {
        // Draws LV from img_lv, a strip of ten glyph cells, left to right starting at (x, y).
        int s=gj.SF_ws(LV);
        int ss=0;
        while(s>0){
            gj.img_xs(g, img_lv, x+(img_lv.getWidth()/10)*ss, y, img_lv.getWidth()/10, img_lv.getHeight(), -(img_lv.getWidth()/10)*gj.SF_szfj(LV, s), 0);
            s--;
            ss++;
        }
    }

    public void shuxingtiao(Graphics g) {
        // Clamps again here because potions and other changes between move calls can push HP or MP
        // outside their range before the panel is drawn.
        if (HP < 0)
            HP = 0;
        if (MP < 0)
            MP = 0;

        if (HP > HPmax_z)
            HP = HPmax_z;
        if (MP > MPmax_z)
            MP = MPmax_z;

			// The cast avoids integer division, which would leave the bar empty until HP is full.
			gj.HZ_ysjb_jx(g, 45, MyCanvas.PMH - img_shuxing.getHeight()+20, (int) (70 * ((double) HP / HPmax_z)), 5, 0xff0000, 0xffa200, 1);
            
            // Bars are 70 pixels wide for HP and MP and 114 for EXP; for example HP 130 of 260
            // fills 35 pixels.
            xssz(g, 80, MyCanvas.PMH - img_shuxing.getHeight()+25, HP, HPmax_z);
            
            gj.HZ_ysjb_jx(g, 45, MyCanvas.PMH - img_shuxing.getHeight()+32, (int) (70 * ((double) MP / MPmax_z)), 5, 0x5306B1, 0x5FC5FF, 1);
            
            xssz(g, 80, MyCanvas.PMH - img_shuxing.getHeight()+37, MP, MPmax_z);
            
            gj.HZ_ysjb_jx(g, 2, MyCanvas.PMH - img_shuxing.getHeight()+46, (int) (114 * ((double) EXP / EXPmax)), 1, 0x00a650, 0xfff200, 1);
                   
        
        // At or below a third of HPmax_z, three red outlines grow around the HP bar by 2 pixels
        // per frame and restart after 40.
        if(HP<=HPmax_z/3){
            xueliang_k+=2;
            if(xueliang_k>40){
                xueliang_k=0;
            }

            gj.HZ_jx(g,0xff0000,false,45-xueliang_k+2,MyCanvas.PMH-img_shuxing.getHeight()+20-xueliang_k+2,70+xueliang_k*2-4,5+xueliang_k*2-4);
            gj.HZ_jx(g,0xff0000,false,45-xueliang_k+1,MyCanvas.PMH-img_shuxing.getHeight()+20-xueliang_k+1,70+xueliang_k*2-2,5+xueliang_k*2-2);
            gj.HZ_jx(g,0xff0000,false,45-xueliang_k,MyCanvas.PMH-img_shuxing.getHeight()+20-xueliang_k,70+xueliang_k*2,5+xueliang_k*2);
        }
    }

    public void hbwz(Graphics g, String text, int x, int y) {

        // Centres the text horizontally on x with its bottom at y, then draws it four times in
        // black, offset by one pixel each way, before the white copy on top.
        x=x-gj.HQ_wzkg(text,"小","宽")/2;
        y=y-gj.HQ_wzkg(text,"小","高");

        int outlineColor = 0; // 黑色边框
        int textColor = 0xFFFFFF;       // 白色文字

        gj.HZ_wz(g, text, outlineColor, x + 1, y, "小");
        gj.HZ_wz(g, text, outlineColor, x - 1, y, "小");
        gj.HZ_wz(g, text, outlineColor, x, y + 1, "小");
        gj.HZ_wz(g, text, outlineColor, x, y - 1, "小");

        gj.HZ_wz(g, text, textColor, x, y, "小");
    }

    public void keyPressed(int key) {
        switch (key) {
            case Canvas.KEY_NUM4:
            case MyCanvas.AVK_LEFT:
                // Walking only starts in the standing, walking and jump states and never during a
                // dash. f is tested before it is reassigned, so a dash needs two presses in the
                // same direction within yanchi frames; a left dash starts at -s_max.
                if (zhen < ZT_gongji1 && s_cc == 0) {
                    anjianyanchi = yanchi;
                    if (chongci == false) {
                        chongci = true;
                    } else {
                        if (f == 1) {
                            s_cc = -s_max;
                            huanzhen(ZT_chong);
                        }
                    }
                    f = 1;
                    GPX = MyCanvas.PMW / 4 * 3;
                    dx = -s;
                    if (zhen == ZT_zhanli || zhen == ZT_yidong) {
                        huanzhen(ZT_yidong);
                    }
                }
                break;
            case Canvas.KEY_NUM6:
            case MyCanvas.AVK_RIGHT:
                if (zhen < ZT_gongji1 && s_cc == 0) {
                    anjianyanchi = yanchi;
                    if (chongci == false) {
                        chongci = true;
                    } else {
                        if (f == 0) {
                            s_cc = s_max;
                            huanzhen(ZT_chong);
                        }
                    }
                    f = 0;
                    GPX = MyCanvas.PMW / 4 * 1;
                    dx = s;
                    if (zhen == ZT_zhanli || zhen == ZT_yidong) {
                        huanzhen(ZT_yidong);
                    }
                }
                break;
            case Canvas.KEY_NUM2:
            case MyCanvas.AVK_UP:
                // A jump only starts on the ground and outside any attack step; tiaoyue then runs
                // dy down from 20.
                if (dy == 0 && gongji_n == 0) {
                    dy = 20;
                }
                break;
            case Canvas.KEY_NUM0:
                // Each potion adds its full amount to the pool, so pressing several times stacks
                // pools that huifu pours out over the following frames.
                if (yp_sl[0] > 0) {
                    hf_mp += hf_mpmax;
                    yp_sl[0]--;
                }
                break;
            case Canvas.KEY_STAR:
                if (yp_sl[1] > 0) {
                    hf_hp += hf_hpmax;
                    yp_sl[1]--;
                }
                break;
            case Canvas.KEY_NUM5:
            case MyCanvas.AVK_SELECT:
                // Every press refreshes the continue window. A new combo starts only from idle and
                // outside a dash; during the follow-up steps the press only marks the key as held.
                gongji = yanchi;
                if (gongji_n == 0 && s_cc == 0) {
                    gongjianjian = true;
                    gongji_n = 1;
                } else {
                    if (gongji_n == 8 || gongji_n == 7) {
                        gongjianjian = true;
                    }
                }

                break;
            case Canvas.KEY_NUM1:
                if (gongji_n == 3) {
                    lianxu = 1;
                }
                break;
            case Canvas.KEY_NUM3:
                if (gongji_n == 7) {
                    lianxu = 2;
                }
                break;
            case Canvas.KEY_NUM7:
                if (s_cc == 0) {
                    // Skills check MP and dash state but not gongji_n, so a skill replaces
                    // whatever attack step is running. When MP is short, bubble 1 and a message
                    // are shown and nothing else changes.
                    if (MP >= jnxh[0]) {
                        gongji = yanchi;
                        gongji_n = 4;
                        MP -= jnxh[0];
                    } else {
                        jiazai_sh(1);
                        gj.TX_xsxx_jiazai("MP不足");
                    }
                }
                break;

            case Canvas.KEY_NUM8:
                if (s_cc == 0) {
                    if (MP >= jnxh[1]) {
                        gongji = yanchi;
                        gongji_n = 5;
                        MP -= jnxh[1];
                    } else {
                        jiazai_sh(1);
                        gj.TX_xsxx_jiazai("MP不足");
                    }
                }
                break;
            case Canvas.KEY_NUM9:
                if (s_cc == 0) {
                    if (MP >= jnxh[2]) {
                        gongji = yanchi;
                        gongji_n = 6;
                        MP -= jnxh[2];
                    } else {
                        jiazai_sh(1);
                        gj.TX_xsxx_jiazai("MP不足");
                    }
                }
                break;
        }
    }

    public void keyReleased(int key) {
        switch (key) {

            case Canvas.KEY_NUM4:
            case MyCanvas.AVK_LEFT:
            	// Releasing a direction stops walking only outside a dash, so a dash keeps its
            	// speed until yidong's decay ends it.
            	if (s_cc == 0) {
                    dx = 0;
                }
                
                break;
            case Canvas.KEY_NUM6:
            case MyCanvas.AVK_RIGHT:
                if (s_cc == 0) {
                    dx = 0;
                }
                break;
            case Canvas.KEY_NUM1:
                
                dx = 0;
               
                break;
            case Canvas.KEY_NUM3:

                dx = 0;
               
                break;
            case Canvas.KEY_NUM5:
            case MyCanvas.AVK_SELECT:
                // Releasing the attack key lets gongji start draining in yanchi, which ends combo
                // chaining yanchi frames later.
                gongjianjian = false;

                break;
            default:
                break;
        }
    }
    
    
    
    
    public void huanyuan(){
    	
    }
}
