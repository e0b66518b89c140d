/*
 * Loads one map's three image layers and scrolls them around the role. jiazai sets per-map music,
 * qh, the region map_bh, the tile repeat count p and the spawn flag gw, then map_jiazai loads that
 * region's images, which fix w and h. Each frame, move runs gunping to follow the role, bianjie to
 * clamp or centre the view, and huangdong to advance a shake. paint then draws background, middle
 * and front layers, scrolled by x/3, x/2 and x.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map {
    GJ gj=new GJ();
    int x = 0, y = 0,
            w = 0, h = 0,
            map_k = 0,map_xs = 0,
            GP = 0,GP_xp = 0,GP_yp = 0;
    int p =  0;
    /**
     * Repeat count used as p by the multi-tile maps; the world width is w * p.
     */
    int gw_p =  3;
    int gy = 0;// 用于矫正上下移动
    Image[] img01,// - 前层
            img02,// - 中层
            img03;// - 背景
    int map_n = 0,
            map_bh =  0;
    String str_name =  "";

    /**
     * Static, so setting it starts a shake on whichever Map is moving; huangdong clears it.
     */
    public static boolean HD =  false;
    int HD_jd = 0,
            HD_x =  0,
            HD_y = 0;

    /**
     * Read by GNPC.gouzao: true spawns a crowd of NPCs, false spawns one or two at level 0.
     */
    boolean gw;
    int qh = 0;
    Image img_n;
    public Map(MyCanvas mc, int n) {
        jiazai(mc,n);
    }

    /**
     * Every case must set map_bh between 1 and 5, because map_jiazai sizes the image arrays only
     * for those values and then reads img01[0]. Maps 1-3, 6-8, 10-12, 15-17 and 19-21 use p =
     * gw_p; the rest use a single tile.
     */
    public void jiazai(MyCanvas mc, int n) {
        map_n = n;
        switch (map_n) {
            case 0:
                mc.yinyuejiazai(1);
                qh = 1;
                map_bh = 1;
                p = 1;
                gw = false;
                break;
            case 1:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 1;
                p = gw_p;
                gw = true;
                break;
            case 2:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 1;
                p = gw_p;
                gw = true;
                break;
            case 3:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 1;
                p = gw_p;
                gw = true;
                break;
            case 4:
                mc.yinyuejiazai(2);
                qh = 0;
                map_bh = 1;
                p = 1;
                gw = true;
                break;
            case 5:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 2;
                p = 1;
                gw = false;
                break;
            case 6:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 2;
                p = gw_p;
                gw = true;
                break;
            case 7:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 2;
                p = gw_p;
                gw = true;
                break;
            case 8:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 2;
                p = gw_p;
                gw = true;
                break;
            case 9:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 2;
                p = 1;
                gw = true;
                break;
            case 10:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 3;
                p = gw_p;
                gw = true;
                break;
            case 11:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 3;
                p = gw_p;
                gw = true;
                break;
            case 12:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 3;
                p = gw_p;
                gw = true;
                break;
            case 13:
                mc.yinyuejiazai(2);
                qh = 2;
                map_bh = 3;
                p = 1;
                gw = true;
                break;
            case 14:
                mc.yinyuejiazai(1);
                qh = 1;
                map_bh = 4;
                p = 1;
                gw = false;
                break;
            case 15:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 4;
                p = gw_p;
                gw = true;
                break;
            case 16:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 4;
                p = gw_p;
                gw = true;
                break;
            case 17:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 4;
                p = gw_p;
                gw = true;
                break;
            case 18:
                mc.yinyuejiazai(1);
                qh = 2;
                map_bh = 4;
                p = 1;
                gw = true;
                break;
            case 19:
                mc.yinyuejiazai(1);
                qh = 1;
                map_bh = 5;
                p = gw_p;
                gw = true;
                break;
            case 20:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 5;
                p = gw_p;
                gw = true;
                break;
            case 21:
                mc.yinyuejiazai(1);
                qh = 0;
                map_bh = 5;
                p = gw_p;
                gw = true;
                break;
            case 22:
                mc.yinyuejiazai(2);
                qh = 2;
                map_bh = 5;
                p = 1;
                gw = true;
                break;
        }
        map_jiazai(map_bh);

    }

    /**
     * The region's name gets a number counting from its first map. For example, region 2 covers
     * maps 5 to 9, so map_n - 4 gives 1 to 5, and region 5 covers maps 19 to 22, giving 1 to 4.
     */
    public void map_jiazai(int n) {
        int pn = 0; // control picture number
        String cn = "";
        switch (n) {
            case 1://第一关
                pn = 1;
                cn = "1";
                str_name = "迷幻森林" + (map_n + 1);
                break;
            case 2://第二关
                pn = 1;
                cn = "2";
                str_name = "天山平原" + (map_n - 4);
                break;
            case 3://第三关
                pn = 1;
                cn = "3";
                str_name = "欲望晶谷" + (map_n - 9);
                break;
            case 4://第四关
                pn = 1;
                cn = "4";
                str_name = "雪域峡谷" + (map_n - 13);
                break;
            case 5://第五关
                pn = 1;
                cn = "5";
                str_name = "神秘圣地" + (map_n - 18);
                break;
        }
        if (img01 != null) {
            img01 = null;
        }
        if (img02 != null) {
            img02 = null;
        }
        if (img03 != null) {
            img03 = null;
        }

        img01 = new Image[pn];
        img02 = new Image[pn];
        img03 = new Image[pn];
        for (int i = 0; i < pn; i++) {
            // Files ending _03 feed the front layer img01, _02 the middle and _01 the background.
            img01[i] = gj.img("/map/" + cn + "_03.bin");
            img02[i] = gj.img("/map/" + cn + "_02.bin");
            img03[i] = gj.img("/map/" + cn + "_01.bin");
        }
        // w and h come from the front layer, which scrolls at full speed.
        w = img01[0].getWidth();
        h = img01[0].getHeight();
    }

    public void move(Role role) {
        gunping(role);
        bianjie();
        huangdong();
    }
    /**
     * Each frame of a shake sets HD_y to 2, -1, 1 and -2 in turn. The fifth frame zeroes the
     * offsets and clears HD.
     */
    public void huangdong() {
        if (HD) {
            switch (HD_jd) {
                case 0: HD_y = 2; break;
                case 1: HD_y = -1; break;
                case 2: HD_y = 1; break;
                case 3: HD_y = -2; break;
                case 4: HD_x = 0; HD_y = 0;
                    HD = false; HD_jd = 0; return;
            }
            HD_jd++;
        }
    }
    public void gunping(Role role) {
        switch (GP) {
            case 0:
                if (w * p > MyCanvas.PMW ) {
                    // Moves halfway toward the role's target screen position each frame. For
                    // example, role.GPX 120 with role.x 300 and x -100 gives (120 - 200) / 2 =
                    // -40, so x becomes -140.
                    GP_xp = (role.GPX - (role.x + x)) / 2;
                }
                if (role.y < role.GPY) {
                    // y is recomputed, not accumulated: GPY 200 with role.y 150 gives 10, and it
                    // returns to 0 once the role is at or below GPY.
                    GP_yp = (role.GPY - role.y) / 5;
                } else
                    GP_yp = 0;

                x += GP_xp;
                y = GP_yp;
                gy = GP_yp;
                break;
        }
    }
    /**
     * A wide world keeps x in [-(p*w - PMW), 0]; w 400, p 3 and PMW 240 give [-960, 0]. A narrower
     * world is centred instead, so w 200, p 1 gives x = 20.
     */
    public void bianjie() {
        if (w * p > MyCanvas.PMW ) {
            if (x > 0) x = 0;
            if (x < -(p * w - MyCanvas.PMW ))
                x = -(p * w - MyCanvas.PMW );
        } else {
            x =  MyCanvas.PMW /2-w*p/2;

        }
    }

    public void paint(Graphics g) {
        HZmap(g);
        // On map 22 the n.bin overlay is loaded on the first paint and drawn from the next frame.
        if(map_n==22) {
            if(img_n==null){img_n=gj.img("/NPC/n.bin");}
            else{gj.img_xs(g,img_n,200+x, MyCanvas.PMH-100+y);}
        }
    }

    public void HZmap(Graphics g) {
        // With three or more tiles, only three consecutive tiles per layer are drawn, starting at
        // the tile under the left edge. The start is clamped to p - 3; for example, x -500 and w
        // 400 give a front start of 1, clamped to 0 when p is 3. i % length reuses the single
        // loaded image for every tile.
        if (p >= 3) {
            int a = -x / 3 / w;
            if (a + 3 > p) a = p - 3;
            for (int i = a; i < a + 3; i++) {
                img_p(g, img03[i%img03.length], HD_x+x / 3 + (img03[i%img03.length].getWidth()) * i,
                        HD_y/3 +gy/ 3 - 10);
            }

            a = -x / 2 / w;
            if (a + 3 > p) a = p - 3;
            for (int i = a; i < a + 3; i++) {
                img_p(g, img02[i%img02.length], HD_x+x / 2 + (img02[i%img02.length].getWidth()) * i,
                        HD_y/2 + (MyCanvas.PMH / 30) * 20 - img02[i%img02.length].getHeight()+gy/2 - 4);
            }

            a = -x / w ;
            if (a + 3 >p) a = p - 3;
            for (int i = a; i < a + 3; i++) {
                img_p(g, img01[i%img01.length], HD_x+x  + (img01[i%img01.length].getWidth()) * i,
                        HD_y + MyCanvas.PMH - img01[i%img01.length].getHeight()+gy + 3);
            }
        } else {
            // With fewer than three tiles, every tile of all three layers is drawn.
            for (int i = 0; i < p; i++) {
                img_p(g, img03[i%img03.length], HD_x+x / 3 + (img03[i%img03.length].getWidth()) * i,
                        HD_y/3 +gy/ 3 - 10);
                img_p(g, img02[i%img02.length], HD_x+x / 2 + (img02[i%img02.length].getWidth()) * i,
                        HD_y/2 + (MyCanvas.PMH / 30) * 20 - img02[i%img02.length].getHeight()+gy/2 - 4);
                img_p(g, img01[i%img01.length], HD_x+x  + (img01[i%img01.length].getWidth()) * i,
                        HD_y + MyCanvas.PMH - img01[i%img01.length].getHeight()+gy + 3);
            }
        }
    }

    public void img_p(Graphics g, Image img, int kx, int ky){
        gj.img_xs(g, img, kx, ky,
                img.getWidth(), img.getHeight(), 0, 0);
    }

}
