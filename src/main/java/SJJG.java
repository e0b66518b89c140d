/**
 * Holds a position x, y and fields that each constructor fills for a different use. The (x, y, t)
 * form records the current time, so time() returns true until t milliseconds have passed. The (x,
 * y, n, s) form drives insp, where each "x" or "y" call bumps that axis counter and moves the
 * coordinate by s while the counter is below n. It holds while the counter is n to n+2, and at n+3
 * it negates s, which both axes share, and resets the counter. Counters start at n/2, so n 4, s 2
 * moves once, pauses three calls, then reverses.
 */
public class SJJG {
        int x ;
        int y ;
        int t;//持续时间
        int n ;
        int s;
        int a_fx ;
        int a_fy ;
        int g ;
        int h ;
        int f;
        int nx ;
        int ny ;
        boolean nk ;
        long t1 ;
        int gx_t;
        int gx_s;
        int gx_l;
        public SJJG(int x, int y) {
            this.x = x;
            this.y = y;
        }
        public SJJG(int x, int y,int t) {
            this.x = x;
            this.y = y;
            this.t = t;
            t1=System.currentTimeMillis();
        }
        public boolean time(){
            if (System.currentTimeMillis()-t1 >= t) {
                return false;
            }
            return true;
    }
    public SJJG(int x, int y,int n,int s) {
        this.x = x;
        this.y = y;
        this.n = n;
        nx = n/2 ;
        ny = n/2 ;
        this.s = s;
        nk = false;
    }
    public void insp(String key, int x, int y) {
        if ("x".equals(key) || "X".equals(key)) {
            nx++;
            if (nx < n) {
                this.x += s;
            } else if (nx > n + 2) {
                s = -s;
                nx = 0;
            }
        } else if ("y".equals(key) || "Y".equals(key)) {
            ny++;
            if (ny < n) {
                this.y += s;
            } else if (ny > n + 2) {
                s = -s;
                ny = 0;
            }
        } else {
            System.out.println("String输入错误只能输入x或y");
        }
    }

    int gx_t2=0;
    public SJJG(int x, int y,int gx_t,int gx_s,int gx_l) {
        this.x = x;
        this.y = y;
        this.gx_t = gx_t;
        this.gx_s = gx_s;
        this.gx_l = gx_l;
    }

    public SJJG(int x, int y,int a_fx,int a_fy,int g,int h,int f) {
        this.x = x;
        this.y = y;
        this.g = g;
        this.h = h;
        this.f = f;
        this.a_fx = a_fx;
        this.a_fy = a_fy;
    }

}
