/*
 * Runs the shop: keyPressed moves the highlight over six rows and flags a purchase, move carries
 * out the flagged purchase on the next update, and paint lists items with their current amounts
 * and prices. Rows 0 and 1 add a potion, 2 and 3 raise potion levels, and 4 and 5 raise weapon and
 * armour levels. Every completed purchase ends with role.sxbl().
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 商店: 买药品, 提升药品,武器,防具的等级. 等级越高价钱越贵
 */
public class shangdian {
	GJ gj = new GJ();
	String[] str = { "蓝药", "红药", "蓝药等级", "红药等级", "武器等级", "防具等级" };
	int xz = 0;//选中项
	boolean goumai;//确认购买

	//价钱
	public int jiage(Role role, int n) {
		switch (n) {
		case 0:
		case 1:
			// Prices grow with level, e.g. potion level 2 makes a potion cost 300 and its upgrade
			// 3000.
			return 100 * (role.yp_lv[n] + 1);
		case 2:
		case 3:
			return 1000 * (role.yp_lv[n - 2] + 1);
		case 4:
			// Weapon and armour cost 2000 times the current level, e.g. level 3 costs 6000.
			return 2000 * role.WP_LV;
		default:
			return 2000 * role.FJ_LV;
		}
	}

	//数量或等级
	public int shuliang(Role role, int n) {
		switch (n) {
		case 0:
		case 1:
			return role.yp_sl[n];
		case 2:
		case 3:
			return role.yp_lv[n - 2];
		case 4:
			return role.WP_LV;
		default:
			return role.FJ_LV;
		}
	}

	public void move(Role role) {
		if (goumai) {
			// The flag is cleared before the money check, so a refused purchase is not retried on
			// later updates.
			goumai = false;
			if (role.money < jiage(role, xz)) {
				gj.TX_xsxx_jiazai("金钱不足");
				return;
			}
			role.money -= jiage(role, xz);
			switch (xz) {
			case 0:
			case 1:
				role.yp_sl[xz]++;
				break;
			case 2:
			case 3:
				role.yp_lv[xz - 2]++;
				break;
			case 4:
				role.WP_LV++;
				break;
			case 5:
				role.FJ_LV++;
				break;
			}
			role.sxbl();
		}
	}

	public void paint(Graphics g, Role role, Map map) {
		int h = 22;
		gj.HZ_tm_jx(g, 0, 180, 10, 20, MyCanvas.PMW - 20, h * str.length + 50);
		gj.HZ_jx(g, 0xB9B9B9, false, 10, 20, MyCanvas.PMW - 20, h * str.length + 50);
		gj.HZ_wz(g, "商店", 0xffffff, 20, 24, "小");
		for (int i = 0; i < str.length; i++) {
			int y = 45 + i * h;
			if (i == xz) {
				gj.HZ_jx(g, 0x42A8FE, true, 14, y - 2, MyCanvas.PMW - 28, h - 2);
			}
			//图标
			Image tb = i < 4 ? role.img_kj[i % 2] : (i == 4 ? role.img_wp : role.img_fj);
			gj.img_xs(g, tb, 14, y - 3);
			gj.HZ_wz(g, str[i] + (i < 2 ? " x" : " Lv") + shuliang(role, i), 0xffffff, 40, y, "小");
			gj.HZ_wz(g, jiage(role, i) + "", 0xffff00, MyCanvas.PMW - 70, y, "小");
		}
		gj.HZ_wz(g, "金钱:" + role.money, 0xffff00, 20, 45 + str.length * h + 2, "小");
		gj.HZ_wz(g, "购买", 0xffffff, 0.0, 1.0, "左下", "中");
		gj.HZ_wz(g, "返回", 0xffffff, 1.0, 1.0, "右下", "中");
		gj.TX_xsxx_paint(g);
	}

	public void keyPressed(int key) {
		switch (key) {
		case MyCanvas.AVK_UP:
		case MyCanvas.AVK_2:// 上
			if (xz > 0) xz--;
			break;
		case MyCanvas.AVK_DOWN:
		case MyCanvas.AVK_8:// 下
			if (xz < str.length - 1) xz++;
			break;
		case MyCanvas.AVK_SOFT1:
		case MyCanvas.AVK_SELECT:
		case MyCanvas.AVK_5:
			goumai = true;
			break;
		case MyCanvas.AVK_SOFT2:
			// The screen closes by clearing the static shangdian_k flag.
			MyCanvas.shangdian_k = false;
			break;
		}
	}

	public void keyReleased(int key) {
	}
}
