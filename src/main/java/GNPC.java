/*
 * Creates, updates and draws the NPCs of one map. The constructor chooses, from map.map_n and the
 * task progress MyCanvas.jq.renwu_n, which NPC kinds and levels go into the Vector v, mostly
 * through gouzao. Each frame, move advances every NPC, lets pengzhuang apply hits in both
 * directions, and then prunes NPCs whose HP is at or below zero. paint draws the chuansong sprite,
 * the NPCs and, through xssx, a sliding health bar. That bar reads the hp, hpmax, str_name and
 * hitTimer fields that pengzhuang sets. dh_pengzhuang and dh_x report the first NPC touching the
 * role.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GNPC {
    GJ gj = new GJ();
    Vector v = new Vector();
    NPC cpn_boss;
    SpriteX spx_cs;
    /**
     * Set to 14 on map 5, 5 on map 14, 19 on map 18, 18 on map 19, and 0 elsewhere. In this class,
     * only whether it is nonzero matters: a nonzero value enables spx_cs once renwu_n reaches 10.
     */
    int cs_n = 0;
    /**
     * Whether the role's sprite overlaps spx_cs. It is refreshed only while spx_cs exists and
     * renwu_n is at least 10; otherwise it keeps its last value.
     */
    boolean cs_k;
    /**
     * str_name, hp and hpmax are copied from the last NPC the role hit, for xssx to draw.
     */
    String str_name = "";
    int hp = 0;
    int hpmax = 0;
    int hitTimer = 0;  // 血条显示计时
    int barWidth=0;  // 血条当前宽度
    public GNPC(Map map) {
        cs_n = 0;
        switch (map.map_n) {
            case 0:
                gouzao(map, 0, 0, 0, 0);
                break;
            case 1:
                gouzao(map, 1, 3, 2, 4);
                break;
            case 2:
                gouzao(map, 1, 3, 4, 6);
                break;
            case 3:
                gouzao(map, 1, 3, 6, 8);
                break;
            case 4:
                // Maps 4 and 13 load one fixed NPC until renwu_n reaches 5 here (9 on map 13); map
                // 22 always does.
                if (MyCanvas.jq.renwu_n < 5) {
                    v.addElement(new NPC());//任务进度未达到5时，召唤boss
                    ((NPC) v.elementAt(0)).jiazai(map, 100, 1, 150);//第一个数字为怪物种类，第二个数字是怪物等级，第三个数字是位置
                } else {
                    gouzao(map, 1, 3, 8, 10);//否则刷普通怪
                }
                break;
            case 5:
                // Map 5 has gw false, so gouzao loads exactly two NPCs, kinds 0 and 200, both at
                // level 0.
                gouzao(map, 0, 200, 0, 0);
                cs_n = 14;
                break;
            case 6:
                gouzao(map, 1, 4, 10, 12);
                break;
            case 7:
                gouzao(map, 1, 4, 12, 14);
                break;
            case 8:
                gouzao(map, 1, 4, 14, 16);
                break;
            case 9:
                gouzao(map, 1, 4, 16, 18);
                break;
            case 10:
                gouzao(map, 4, 7, 18, 20);
                break;
            case 11:
                gouzao(map, 4, 7, 20, 22);
                break;
            case 12:
                gouzao(map, 4, 7, 22, 24);
                break;
            case 13:
                if (MyCanvas.jq.renwu_n < 9) {
                    v.addElement(new NPC());
                    ((NPC) v.elementAt(0)).jiazai(map, 3, 40, 150);//第一个数字为怪物种类，第二个数字是怪物等级，第三个数字是位置
                } else {
                    gouzao(map, 4, 7, 24, 26);
                }
                break;
            case 14:
                cs_n = 5;
                gouzao(map, 0, 201, 0, 0);
                break;
            case 15:
                gouzao(map, 8, 9, 24, 26);//刷怪
                break;
            case 16:
                gouzao(map, 8, 9, 26, 28);//刷怪
                break;
            case 17:
                gouzao(map, 8, 9, 28, 30);//刷怪
                break;
            case 18:
                gouzao(map, 8, 10, 30, 32);//刷怪
                cs_n = 19;
                break;
            case 19:
                gouzao(map, 8, 10, 32, 34);//刷怪
                cs_n = 18;
                break;
            case 20:
                gouzao(map, 8, 10, 34, 36);//刷怪
                break;
            case 21:
                gouzao(map, 8, 10, 36, 38);//刷怪
                break;
            case 22:
                v.addElement(new NPC());
                ((NPC) v.elementAt(0)).jiazai(map, 100, 40, 150);//第一个数字为怪物种类，第二个数字是怪物等级，第三个数字是位置
                break;
        }
    }

    /**
     * With map.gw set, loads (map.w * map.p - 100) / 50 NPCs, taking kind, level and position from
     * gj.HQ_suiji over g1..g2, lv1..lv2 and 100..w*p-100. With w 400 and p 3, that is 1100 / 50 =
     * 22 NPCs. Without gw, it loads only kind g1, plus kind g2 when it differs, at level 0. v must
     * be empty on entry, because each new NPC is reached by its index.
     */
    public void gouzao(Map map, int g1, int g2, int lv1, int lv2) {
        if (map.gw) {
            for (int i = 0; i < (map.w * map.p - 100) / 50; i++) {
                v.addElement(new NPC());
                ((NPC) v.elementAt(i)).jiazai(map,
                        gj.HQ_suiji(g1, g2),
                        gj.HQ_suiji(lv1, lv2),
                        gj.HQ_suiji(100, map.w * map.p - 100));
            }
        } else {
            v.addElement(new NPC());
            ((NPC) v.elementAt(0)).jiazai(map, g1, 0, gj.HQ_suiji(100, map.w * map.p - 100));

            if (g1 != g2) {
                v.addElement(new NPC());
                ((NPC) v.elementAt(1)).jiazai(map, g2, 0, gj.HQ_suiji(100, map.w * map.p - 100));
            }
        }
    }

    /**
     * All NPCs move before collisions are checked, and pruning runs after pengzhuang, so an NPC
     * killed this frame disappears in the same frame.
     */
    public void move(Map map, Role role) {
        for (int i = 0; i < v.size(); i++) {
            ((NPC) v.elementAt(i)).move(map, role);
        }
        pengzhuang(role);
        for (int i = 0; i < v.size(); i++) {
            if (((NPC) v.elementAt(i)).HP <= 0) {
                v.removeElementAt(i);
                // Step back so the element shifted into slot i is not skipped.
                i--;
            }
        }
    }


    public void pengzhuang(Role role) {
        if (role.shanghai) {
            for (int i = 0; i < v.size(); i++) {
                if (gj.PD_jl(
                        ((NPC) v.elementAt(i)).x,
                        ((NPC) v.elementAt(i)).y,
                        role.x,
                        role.y, 200)) {
                    // During the ZT_jineng1 to ZT_jineng3 frames, the skill sprite spx_jn is
                    // tested instead of the body sprite.
                    if (gj.DB_pz_qu(
                            role.zhen >= Role.ZT_jineng1 &&
                                    role.zhen <= Role.ZT_jineng3 ?
                                    role.spx_jn : role.spx, ((NPC) v.elementAt(i)).spx)) {
                        role.shuzhi((NPC) v.elementAt(i));
                        str_name=((NPC) v.elementAt(i)).name;
                        // hp is read after role.shuzhi has run for this NPC.
                        hp =((NPC) v.elementAt(i)).HP;
                        hpmax =((NPC) v.elementAt(i)).HPmax;
                        // A hit while hitTimer is 0 to 4 restarts the full 25-frame cycle,
                        // including the slide-in. A hit at 5 to 19 only extends the open phase to
                        // 20, and at 20 or more the timer is left alone.
                        if (hitTimer < 5) {
                            hitTimer = 25;  // 重置血条
                        } else if (hitTimer < 20) {
                            hitTimer = 20;  // 重置血条
                        }
                    }
                }
            }
        } else {
            // While the role deals no damage, every NPC's BGJ is reset to 0.
            for (int i = 0; i < v.size(); i++) {
                ((NPC) v.elementAt(i)).BGJ = 0;
            }
        }
        if (!role.wudi) {
            for (int i = 0; i < v.size(); i++) {
                if (((NPC) v.elementAt(i)).gongji &&
                        gj.DB_pz_mx(((NPC) v.elementAt(i)).spx, role.spx)) {
                    role.HP -= ((NPC) v.elementAt(i)).shanghai(role);
                }
                // Stop once role.wudi turns true mid-loop, so later NPCs deal nothing this frame.
                if (role.wudi) break;
            }
        }
        if (cs_n != 0 && spx_cs != null&&MyCanvas.jq.renwu_n>=10) {
                cs_k = gj.DB_pz_mx(role.spx, spx_cs);
        }
    }



    /**
     * Returns the zhonglei of the first NPC that passes gj.PD_jl with range 200 and overlaps the
     * role, or 99 when none does. For any zhen at or above ZT_jineng1, the skill sprite is used.
     * dh_x matches the same way but returns that NPC's x.
     */
    public int dh_pengzhuang(Role role) {
        for (int i = 0; i < v.size(); i++) {
            if (gj.PD_jl(
                    ((NPC) v.elementAt(i)).x,
                    ((NPC) v.elementAt(i)).y,
                    role.x,
                    role.y, 200)) {
                if (gj.DB_pz_mx(
                        ((NPC) v.elementAt(i)).spx,
                        role.zhen < Role.ZT_jineng1 ? role.spx : role.spx_jn)) {
                    return ((NPC) v.elementAt(i)).zhonglei;
                }
            }
        }
        return 99;
    }

    public int dh_x(Role role) {
        for (int i = 0; i < v.size(); i++) {
            if (gj.PD_jl(
                    ((NPC) v.elementAt(i)).x,
                    ((NPC) v.elementAt(i)).y,
                    role.x,
                    role.y, 200)) {
                if (gj.DB_pz_mx(
                        ((NPC) v.elementAt(i)).spx,
                        role.zhen < Role.ZT_jineng1 ? role.spx : role.spx_jn)) {
                    return ((NPC) v.elementAt(i)).x;
                }
            }
        }
        return 99;
    }

    public void paint(Graphics g, Map map) {
        if(MyCanvas.jq.renwu_n>=10&&cs_n!=0){
            // spx_cs is created on the first qualifying frame and drawn only from the next one, at
            // x 200 shifted by map.x.
            if(spx_cs==null) {
                spx_cs=new SpriteX("/map/chuansong.sprite", "/map/chuansong.bin");
                spx_cs.setVisible(true);
            }else {
                gj.DB_move(spx_cs);
                gj.DB_paint(g, spx_cs, 200 + map.x, MyCanvas.PMH - 60 + map.y);
            }
        }
        int n = 0;// 传给NPC绘制的随机数，对话进行时保持为0
        for (int i = 0; i < v.size(); i++) {
            if (MyCanvas.str_dh == null) {
                n = gj.HQ_suiji(1, 1000);
            }
            if (((NPC) v.elementAt(i)).spx != null) {
                ((NPC) v.elementAt(i)).paint(g, map, n);
            }
        }
        xssx(g);
    }

    /**
     * hitTimer drives the bar. From 25 to 21, barWidth grows by PMW/2/5 per frame; from 20 to 6 it
     * holds; from 5 to 1 it shrinks by the same step; at 0 it is reset. With PMW 240, the step is
     * 24, so barWidth climbs to 120 and falls back to 0.
     */
    public void xssx(Graphics g) {
        if (hitTimer > 0) {
            gj.HZ_jx(g, 0, true, 0,0, barWidth, 20);
            gj.HZ_jx(g, 0x939393, false,0, 0, barWidth, 20);
            gj.HZ_jx(g, 0x000000, true,-MyCanvas.PMW / 2 + barWidth + 5,
                    10,MyCanvas.PMW / 2 - 20, 8);
            gj.HZ_jx(g, 0x5d5d5d, true, -MyCanvas.PMW / 2 + barWidth + 5,
                    10, MyCanvas.PMW / 2 - 20, 8);
            // The red fill scales by hp / hpmax in double arithmetic. With PMW 240 the track is
            // 100 wide, so hp 30 of 120 fills 25.
            gj.HZ_jx(g, 0xff0000, true,-MyCanvas.PMW / 2 + barWidth + 5,
                    10,(int) ((MyCanvas.PMW / 2 - 20)
                    * ((double) hp / hpmax)), 8);
            gj.HZ_jx(g, 0x939393, false, -MyCanvas.PMW / 2 + barWidth + 5,
                    10, MyCanvas.PMW / 2 - 20,8);
            gj.HZ_wz(g,str_name,
                    0xffffff,-MyCanvas.PMW/2+barWidth+1,1,"小");
        }
        if(hitTimer>20){
            if (barWidth < MyCanvas.PMW / 2) {
                barWidth += MyCanvas.PMW/2/5;
            }else{
                barWidth =MyCanvas.PMW/2;
            }
        } else if (hitTimer <= 5&&hitTimer>0) {
            barWidth -= MyCanvas.PMW/2/5;
        }if (hitTimer > 0) {
            hitTimer--;
        }else barWidth=0;
    }

    public void huanyuan(){}

}
