/*
 * Runs the status screen: move opens the panel by a quarter of its full height per update, paint
 * draws the tabs and their content once fully open, and keyPressed picks a tab or closes. JD[0]
 * holds the tab, with 99 meaning closed. Both ways of closing reset JD[0] and mb_h, so the panel
 * opens from zero height next time.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 属性界面: 属性与存档两项. JD[0]为选中项, 99表示关闭
 */
public class shuxing {
	GJ gj = new GJ();
	int[] JD = { 99 };
	String[] str = { "属性", "存档" };
	int mb_h = 0;//面板展开的高度

	public void move(Role role) {
		//面板展开
		if (mb_h < MyCanvas.PMH - 60) {
			// E.g. PMH 320 gives a full height of 260, reached in 4 steps of 65; the clamp below
			// catches overshoot.
			mb_h += (MyCanvas.PMH - 60) / 4;
		}
		if (mb_h > MyCanvas.PMH - 60) {
			mb_h = MyCanvas.PMH - 60;
		}
	}

	public void paint(Graphics g, Role role) {
		int h = gj.HQ_wzkg("单", "小", "高");
		gj.HZ_tm_jx(g, 0, 180, 10, 10, MyCanvas.PMW - 20, mb_h);
		// Until fully open, only the translucent panel is drawn.
		if (mb_h < MyCanvas.PMH - 60) {
			return;
		}
		gj.HZ_jx(g, 0xB9B9B9, false, 10, 10, MyCanvas.PMW - 20, mb_h);
		//标签
		for (int i = 0; i < str.length; i++) {
			// Tabs share the inner width evenly, one column per entry in str.
			int x = 20 + i * (MyCanvas.PMW - 40) / str.length;
			if (i == JD[0]) {
				gj.HZ_jx(g, 0x42A8FE, true, x, 15, (MyCanvas.PMW - 40) / str.length - 4, h + 4);
			}
			gj.HZ_wz(g, str[i], 0xffffff, x + 4, 17, "小");
		}
		int y = 25 + h;
		if (JD[0] == 0) {
			String[] sx = { "等级:" + role.LV,
					"生命:" + role.HP + "/" + role.HPmax_z,
					"魔法:" + role.MP + "/" + role.MPmax_z,
					"攻击:" + role.APmax,
					"防御:" + role.DPmax,
					"暴击:" + role.BJmax,
					"闪避:" + role.SBmax,
					"经验:" + role.EXP + "/" + role.EXPmax,
					"金钱:" + role.money,
					"武器等级:" + role.WP_LV,
					"防具等级:" + role.FJ_LV };
			for (int i = 0; i < sx.length; i++) {
				gj.HZ_wz(g, sx[i], 0xffffff, 20, y + i * h, "小");
			}
			// The task text starts 5 pixels below the stat lines and wraps at as many characters
			// as fit the width of one sample character.
			y += sx.length * h + 5;
			//当前任务
			gj.HZ_wz_huanhang(g, "任务:" + MyCanvas.jq.shuoming, 0xffff00, 0, 20, y, "小",
					(MyCanvas.PMW - 40) / gj.HQ_wzkg("单", "小", "宽"));
		} else {
			gj.HZ_wz(g, "按确定键储存进度", 0xffffff, 20, y, "小");
		}
		gj.HZ_wz(g, "确定", 0xffffff, 0.0, 1.0, "左下", "中");
		gj.HZ_wz(g, "返回", 0xffffff, 1.0, 1.0, "右下", "中");
	}

	public void keyPressed(MyCanvas mc, int key) {
		switch (key) {
		case MyCanvas.AVK_UP:
		case MyCanvas.AVK_2:// 上
			if (JD[0] > 0) JD[0]--;
			break;
		case MyCanvas.AVK_DOWN:
		case MyCanvas.AVK_8:// 下
			if (JD[0] < str.length - 1) JD[0]++;
			break;
		case MyCanvas.AVK_SOFT1:
		case MyCanvas.AVK_SELECT:
		case MyCanvas.AVK_5:
			//存档: 关闭界面, 进入储存进度
			if (JD[0] == 1) {
				JD[0] = 99;
				mb_h = 0;
				MyCanvas.GAME = MyCanvas.GAME_CHUCUNJINDU;
			}
			break;
		case MyCanvas.AVK_SOFT2:
			JD[0] = 99;
			mb_h = 0;
			break;
		}
	}

	public void keyReleased(int key) {
	}
}
