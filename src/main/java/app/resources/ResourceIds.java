/*
 * Holds fixed int constants grouped into eight nested classes (Attr, Dimen, Drawable2, Layout,
 * StringRes2, Color2, Style, Id) for reference by name; nothing here is computed or changed at run
 * time. Within each nested class every value shares the same first four hex digits after 0x, and
 * no other nested class uses that prefix. Values also rise in declaration order, so no two
 * constants in the file are equal. Runs of consecutive values are broken by gaps, so one id cannot
 * be derived from a neighbour by adding an offset.
 */
package app.resources;

/**
 * Declared final with only a private constructor, so it serves purely as a namespace: callers
 * write ResourceIds.Dimen.a and never hold an instance.
 */
public final class ResourceIds {
  /**
   * The private constructor blocks instantiation from outside, and each nested class repeats the
   * same final-plus-private-constructor pattern.
   */
  private ResourceIds() {}

  /**
   * Two constants with prefix 0x7f01 and no gap between them.
   */
  public static final class Attr {
    private Attr() {}

    /**
     * Each field in this file is public static final int with a literal initializer, so javac
     * copies the value into every class that reads it. After a value is changed here, callers
     * compiled earlier keep the old number until they are rebuilt. The same property lets these
     * constants serve as switch case labels.
     */
    public static final int a = 0x7f01001b;

    public static final int b = 0x7f01001c;
  }

  /**
   * All values carry prefix 0x7f07, running from 0x7f070058 at a to 0x7f0700ca at Y0. Names follow
   * the order a to z, A to Z, then the same letters with a 0 suffix. Values climb by one per name
   * except at the two gaps noted below.
   */
  public static final class Dimen {
    private Dimen() {}

    public static final int a = 0x7f070058;

    public static final int b = 0x7f070059;

    public static final int c = 0x7f07005a;

    public static final int d = 0x7f07005b;

    public static final int e = 0x7f07005c;

    public static final int f = 0x7f07005d;

    public static final int g = 0x7f07005e;

    public static final int h = 0x7f07005f;

    public static final int i = 0x7f070060;

    public static final int j = 0x7f070061;

    public static final int k = 0x7f070062;

    public static final int l = 0x7f070063;

    public static final int m = 0x7f070064;

    public static final int n = 0x7f070065;

    public static final int o = 0x7f070066;

    public static final int p = 0x7f070067;

    public static final int q = 0x7f070068;

    public static final int r = 0x7f070069;

    public static final int s = 0x7f07006a;

    public static final int t = 0x7f07006b;

    public static final int u = 0x7f07006c;

    /**
     * The sequence skips 0x7f07006d here: u is 0x7f07006c and v is two higher, not one. Code that
     * took v as u plus one would land on a value this class does not declare.
     */
    public static final int v = 0x7f07006e;

    public static final int w = 0x7f07006f;

    public static final int x = 0x7f070070;

    public static final int y = 0x7f070071;

    public static final int z = 0x7f070072;

    /**
     * After z the names switch to capitals with no break in values: z is 0x7f070072 and A is
     * 0x7f070073.
     */
    public static final int A = 0x7f070073;

    public static final int B = 0x7f070074;

    public static final int C = 0x7f070075;

    public static final int D = 0x7f070076;

    public static final int E = 0x7f070077;

    public static final int F = 0x7f070078;

    public static final int G = 0x7f070079;

    public static final int H = 0x7f07007a;

    public static final int I = 0x7f07007b;

    public static final int J = 0x7f07007c;

    public static final int K = 0x7f07007d;

    public static final int L = 0x7f07007e;

    public static final int M = 0x7f07007f;

    public static final int N = 0x7f070080;

    public static final int O = 0x7f070081;

    public static final int P = 0x7f070082;

    public static final int Q = 0x7f070083;

    public static final int R = 0x7f070084;

    public static final int S = 0x7f070085;

    public static final int T = 0x7f070086;

    public static final int U = 0x7f070087;

    public static final int V = 0x7f070088;

    public static final int W = 0x7f070089;

    public static final int X = 0x7f07008a;

    public static final int Y = 0x7f07008b;

    public static final int Z = 0x7f07008c;

    /**
     * After Z the names restart at a with a 0 suffix, and values keep climbing by one: Z is
     * 0x7f07008c and a0 is 0x7f07008d.
     */
    public static final int a0 = 0x7f07008d;

    public static final int b0 = 0x7f07008e;

    public static final int c0 = 0x7f07008f;

    public static final int d0 = 0x7f070090;

    public static final int e0 = 0x7f070091;

    public static final int f0 = 0x7f070092;

    public static final int g0 = 0x7f070093;

    public static final int h0 = 0x7f070094;

    public static final int i0 = 0x7f070095;

    public static final int j0 = 0x7f070096;

    public static final int k0 = 0x7f070097;

    public static final int l0 = 0x7f070098;

    public static final int m0 = 0x7f070099;

    public static final int n0 = 0x7f07009a;

    public static final int o0 = 0x7f07009b;

    public static final int p0 = 0x7f07009c;

    public static final int q0 = 0x7f07009d;

    public static final int r0 = 0x7f07009e;

    public static final int s0 = 0x7f07009f;

    public static final int t0 = 0x7f0700a0;

    public static final int u0 = 0x7f0700a1;

    public static final int v0 = 0x7f0700a2;

    public static final int w0 = 0x7f0700a3;

    public static final int x0 = 0x7f0700a4;

    public static final int y0 = 0x7f0700a5;

    public static final int z0 = 0x7f0700a6;

    public static final int A0 = 0x7f0700a7;

    public static final int B0 = 0x7f0700a8;

    public static final int C0 = 0x7f0700a9;

    public static final int D0 = 0x7f0700aa;

    public static final int E0 = 0x7f0700ab;

    /**
     * Second gap: E0 is 0x7f0700ab and F0 jumps to 0x7f0700b7, leaving eleven values, 0x7f0700ac
     * through 0x7f0700b6, undeclared.
     */
    public static final int F0 = 0x7f0700b7;

    public static final int G0 = 0x7f0700b8;

    public static final int H0 = 0x7f0700b9;

    public static final int I0 = 0x7f0700ba;

    public static final int J0 = 0x7f0700bb;

    public static final int K0 = 0x7f0700bc;

    public static final int L0 = 0x7f0700bd;

    public static final int M0 = 0x7f0700be;

    public static final int N0 = 0x7f0700bf;

    public static final int O0 = 0x7f0700c0;

    public static final int P0 = 0x7f0700c1;

    public static final int Q0 = 0x7f0700c2;

    public static final int R0 = 0x7f0700c3;

    public static final int S0 = 0x7f0700c4;

    public static final int T0 = 0x7f0700c5;

    public static final int U0 = 0x7f0700c6;

    public static final int V0 = 0x7f0700c7;

    public static final int W0 = 0x7f0700c8;

    public static final int X0 = 0x7f0700c9;

    /**
     * Y0 closes the Dimen table at 0x7f0700ca; no Z0 follows, so the 0-suffixed capitals stop at
     * Y.
     */
    public static final int Y0 = 0x7f0700ca;
  }

  /**
   * Values share prefix 0x7f08 and, as in Dimen, climb with declaration order. This table runs
   * past the 0 suffix into names ending in 1 (a1 through G1) and has three jumps instead of two.
   */
  public static final class Drawable2 {
    private Drawable2() {}

    public static final int a = 0x7f080123;

    public static final int b = 0x7f080124;

    public static final int c = 0x7f080125;

    /**
     * First jump: c is 0x7f080125 and d is 0x7f080130, so the ten values 0x7f080126 through
     * 0x7f08012f are absent. From d onward the values rise by one again.
     */
    public static final int d = 0x7f080130;

    public static final int e = 0x7f080131;

    public static final int f = 0x7f080132;

    public static final int g = 0x7f080133;

    public static final int h = 0x7f080134;

    public static final int i = 0x7f080135;

    public static final int j = 0x7f080136;

    public static final int k = 0x7f080137;

    public static final int l = 0x7f080138;

    public static final int m = 0x7f080139;

    public static final int n = 0x7f08013a;

    public static final int o = 0x7f08013b;

    public static final int p = 0x7f08013c;

    public static final int q = 0x7f08013d;

    public static final int r = 0x7f08013e;

    public static final int s = 0x7f08013f;

    public static final int t = 0x7f080140;

    public static final int u = 0x7f080141;

    public static final int v = 0x7f080142;

    public static final int w = 0x7f080143;

    public static final int x = 0x7f080144;

    public static final int y = 0x7f080145;

    public static final int z = 0x7f080146;

    public static final int A = 0x7f080147;

    public static final int B = 0x7f080148;

    public static final int C = 0x7f080149;

    public static final int D = 0x7f08014a;

    public static final int E = 0x7f08014b;

    public static final int F = 0x7f08014c;

    public static final int G = 0x7f08014d;

    public static final int H = 0x7f08014e;

    public static final int I = 0x7f08014f;

    public static final int J = 0x7f080150;

    public static final int K = 0x7f080151;

    public static final int L = 0x7f080152;

    public static final int M = 0x7f080153;

    public static final int N = 0x7f080154;

    public static final int O = 0x7f080155;

    public static final int P = 0x7f080156;

    public static final int Q = 0x7f080157;

    public static final int R = 0x7f080158;

    public static final int S = 0x7f080159;

    public static final int T = 0x7f08015a;

    public static final int U = 0x7f08015b;

    public static final int V = 0x7f08015c;

    public static final int W = 0x7f08015d;

    public static final int X = 0x7f08015e;

    public static final int Y = 0x7f08015f;

    public static final int Z = 0x7f080160;

    public static final int a0 = 0x7f080161;

    public static final int b0 = 0x7f080162;

    public static final int c0 = 0x7f080163;

    public static final int d0 = 0x7f080164;

    public static final int e0 = 0x7f080165;

    public static final int f0 = 0x7f080166;

    public static final int g0 = 0x7f080167;

    public static final int h0 = 0x7f080168;

    public static final int i0 = 0x7f080169;

    public static final int j0 = 0x7f08016a;

    public static final int k0 = 0x7f08016b;

    public static final int l0 = 0x7f08016c;

    public static final int m0 = 0x7f08016d;

    public static final int n0 = 0x7f08016e;

    public static final int o0 = 0x7f08016f;

    public static final int p0 = 0x7f080170;

    public static final int q0 = 0x7f080171;

    public static final int r0 = 0x7f080172;

    public static final int s0 = 0x7f080173;

    public static final int t0 = 0x7f080174;

    public static final int u0 = 0x7f080175;

    public static final int v0 = 0x7f080176;

    public static final int w0 = 0x7f080177;

    public static final int x0 = 0x7f080178;

    public static final int y0 = 0x7f080179;

    public static final int z0 = 0x7f08017a;

    public static final int A0 = 0x7f08017b;

    public static final int B0 = 0x7f08017c;

    public static final int C0 = 0x7f08017d;

    public static final int D0 = 0x7f08017e;

    public static final int E0 = 0x7f08017f;

    public static final int F0 = 0x7f080180;

    public static final int G0 = 0x7f080181;

    public static final int H0 = 0x7f080182;

    public static final int I0 = 0x7f080183;

    public static final int J0 = 0x7f080184;

    public static final int K0 = 0x7f080185;

    public static final int L0 = 0x7f080186;

    public static final int M0 = 0x7f080187;

    public static final int N0 = 0x7f080188;

    public static final int O0 = 0x7f080189;

    public static final int P0 = 0x7f08018a;

    public static final int Q0 = 0x7f08018b;

    public static final int R0 = 0x7f08018c;

    public static final int S0 = 0x7f08018d;

    public static final int T0 = 0x7f08018e;

    public static final int U0 = 0x7f08018f;

    public static final int V0 = 0x7f080190;

    /**
     * Second jump: V0 is 0x7f080190 and W0 is 0x7f0801b1, a step of 0x21, after which values again
     * rise by one.
     */
    public static final int W0 = 0x7f0801b1;

    public static final int X0 = 0x7f0801b2;

    public static final int Y0 = 0x7f0801b3;

    public static final int Z0 = 0x7f0801b4;

    /**
     * After Z0 the names take a 1 suffix, starting again at a1, while the value run continues
     * unbroken: Z0 is 0x7f0801b4 and a1 is 0x7f0801b5.
     */
    public static final int a1 = 0x7f0801b5;

    public static final int b1 = 0x7f0801b6;

    public static final int c1 = 0x7f0801b7;

    public static final int d1 = 0x7f0801b8;

    public static final int e1 = 0x7f0801b9;

    public static final int f1 = 0x7f0801ba;

    public static final int g1 = 0x7f0801bb;

    public static final int h1 = 0x7f0801bc;

    public static final int i1 = 0x7f0801bd;

    public static final int j1 = 0x7f0801be;

    public static final int k1 = 0x7f0801bf;

    public static final int l1 = 0x7f0801c0;

    public static final int m1 = 0x7f0801c1;

    public static final int n1 = 0x7f0801c2;

    public static final int o1 = 0x7f0801c3;

    public static final int p1 = 0x7f0801c4;

    public static final int q1 = 0x7f0801c5;

    public static final int r1 = 0x7f0801c6;

    public static final int s1 = 0x7f0801c7;

    public static final int t1 = 0x7f0801c8;

    public static final int u1 = 0x7f0801c9;

    public static final int v1 = 0x7f0801ca;

    public static final int w1 = 0x7f0801cb;

    public static final int x1 = 0x7f0801cc;

    public static final int y1 = 0x7f0801cd;

    public static final int z1 = 0x7f0801ce;

    public static final int A1 = 0x7f0801cf;

    public static final int B1 = 0x7f0801d0;

    public static final int C1 = 0x7f0801d1;

    public static final int D1 = 0x7f0801d2;

    public static final int E1 = 0x7f0801d3;

    public static final int F1 = 0x7f0801d4;

    /**
     * Third jump: F1 is 0x7f0801d4 and G1 is 0x7f0807ff. G1 is the largest value in Drawable2, so
     * ascending order still holds, but G1 sits far from its neighbour.
     */
    public static final int G1 = 0x7f0807ff;
  }

  /**
   * Prefix 0x7f0b; values rise by one per name from a at 0x7f0b004a through J at 0x7f0b0073, with
   * two skips.
   */
  public static final class Layout {
    private Layout() {}

    public static final int a = 0x7f0b004a;

    public static final int b = 0x7f0b004b;

    /**
     * 0x7f0b004c is skipped: b is 0x7f0b004b and c is 0x7f0b004d.
     */
    public static final int c = 0x7f0b004d;

    public static final int d = 0x7f0b004e;

    public static final int e = 0x7f0b004f;

    public static final int f = 0x7f0b0050;

    public static final int g = 0x7f0b0051;

    public static final int h = 0x7f0b0052;

    public static final int i = 0x7f0b0053;

    public static final int j = 0x7f0b0054;

    public static final int k = 0x7f0b0055;

    public static final int l = 0x7f0b0056;

    public static final int m = 0x7f0b0057;

    public static final int n = 0x7f0b0058;

    public static final int o = 0x7f0b0059;

    public static final int p = 0x7f0b005a;

    public static final int q = 0x7f0b005b;

    public static final int r = 0x7f0b005c;

    public static final int s = 0x7f0b005d;

    public static final int t = 0x7f0b005e;

    public static final int u = 0x7f0b005f;

    public static final int v = 0x7f0b0060;

    public static final int w = 0x7f0b0061;

    public static final int x = 0x7f0b0062;

    public static final int y = 0x7f0b0063;

    public static final int z = 0x7f0b0064;

    public static final int A = 0x7f0b0065;

    /**
     * Second skip: A is 0x7f0b0065 and B is 0x7f0b006b, leaving out the five values 0x7f0b0066
     * through 0x7f0b006a.
     */
    public static final int B = 0x7f0b006b;

    public static final int C = 0x7f0b006c;

    public static final int D = 0x7f0b006d;

    public static final int E = 0x7f0b006e;

    public static final int F = 0x7f0b006f;

    public static final int G = 0x7f0b0070;

    public static final int H = 0x7f0b0071;

    public static final int I = 0x7f0b0072;

    /**
     * J at 0x7f0b0073 is the last Layout constant; the capital names stop well before Z.
     */
    public static final int J = 0x7f0b0073;
  }

  /**
   * Prefix 0x7f0f; the names run a to z and then A to G, ascending by one except at two places.
   */
  public static final class StringRes2 {
    private StringRes2() {}

    public static final int a = 0x7f0f0042;

    public static final int b = 0x7f0f0043;

    public static final int c = 0x7f0f0044;

    /**
     * c is 0x7f0f0044 and d is 0x7f0f004b, so the six values 0x7f0f0045 through 0x7f0f004a are not
     * declared.
     */
    public static final int d = 0x7f0f004b;

    public static final int e = 0x7f0f004c;

    public static final int f = 0x7f0f004d;

    public static final int g = 0x7f0f004e;

    public static final int h = 0x7f0f004f;

    public static final int i = 0x7f0f0050;

    public static final int j = 0x7f0f0051;

    public static final int k = 0x7f0f0052;

    public static final int l = 0x7f0f0053;

    public static final int m = 0x7f0f0054;

    public static final int n = 0x7f0f0055;

    public static final int o = 0x7f0f0056;

    public static final int p = 0x7f0f0057;

    public static final int q = 0x7f0f0058;

    public static final int r = 0x7f0f0059;

    public static final int s = 0x7f0f005a;

    public static final int t = 0x7f0f005b;

    public static final int u = 0x7f0f005c;

    public static final int v = 0x7f0f005d;

    public static final int w = 0x7f0f005e;

    public static final int x = 0x7f0f005f;

    public static final int y = 0x7f0f0060;

    public static final int z = 0x7f0f0061;

    public static final int A = 0x7f0f0062;

    /**
     * A is 0x7f0f0062 and B is 0x7f0f0064, so 0x7f0f0063 alone is missing.
     */
    public static final int B = 0x7f0f0064;

    public static final int C = 0x7f0f0065;

    public static final int D = 0x7f0f0066;

    public static final int E = 0x7f0f0067;

    public static final int F = 0x7f0f0068;

    public static final int G = 0x7f0f0069;
  }

  /**
   * Prefix 0x7f06. Like Attr, this class has no gap: a is 0x7f060056 and each later name adds one.
   * A, the 27th name, is therefore 0x7f060056 + 26 = 0x7f060070.
   */
  public static final class Color2 {
    private Color2() {}

    public static final int a = 0x7f060056;

    public static final int b = 0x7f060057;

    public static final int c = 0x7f060058;

    public static final int d = 0x7f060059;

    public static final int e = 0x7f06005a;

    public static final int f = 0x7f06005b;

    public static final int g = 0x7f06005c;

    public static final int h = 0x7f06005d;

    public static final int i = 0x7f06005e;

    public static final int j = 0x7f06005f;

    public static final int k = 0x7f060060;

    public static final int l = 0x7f060061;

    public static final int m = 0x7f060062;

    public static final int n = 0x7f060063;

    public static final int o = 0x7f060064;

    public static final int p = 0x7f060065;

    public static final int q = 0x7f060066;

    public static final int r = 0x7f060067;

    public static final int s = 0x7f060068;

    public static final int t = 0x7f060069;

    public static final int u = 0x7f06006a;

    public static final int v = 0x7f06006b;

    public static final int w = 0x7f06006c;

    public static final int x = 0x7f06006d;

    public static final int y = 0x7f06006e;

    public static final int z = 0x7f06006f;

    public static final int A = 0x7f060070;
  }

  /**
   * Prefix 0x7f10; a and b sit at 0x7f10000a and 0x7f10000b, then c jumps to 0x7f1002ed.
   */
  public static final class Style {
    private Style() {}

    public static final int a = 0x7f10000a;

    public static final int b = 0x7f10000b;

    /**
     * The step from b to c is 0x2e2 (0x7f1002ed minus 0x7f10000b). From c through j the values
     * rise by one, ending at 0x7f1002f4.
     */
    public static final int c = 0x7f1002ed;

    public static final int d = 0x7f1002ee;

    public static final int e = 0x7f1002ef;

    public static final int f = 0x7f1002f0;

    public static final int g = 0x7f1002f1;

    public static final int h = 0x7f1002f2;

    public static final int i = 0x7f1002f3;

    public static final int j = 0x7f1002f4;
  }

  /**
   * Prefix 0x7f05; a through j run from 0x7f05001d to 0x7f050026. k then resumes at 0x7f05002b,
   * and the run continues to H at 0x7f050042.
   */
  public static final class Id {
    private Id() {}

    public static final int a = 0x7f05001d;

    public static final int b = 0x7f05001e;

    public static final int c = 0x7f05001f;

    public static final int d = 0x7f050020;

    public static final int e = 0x7f050021;

    public static final int f = 0x7f050022;

    public static final int g = 0x7f050023;

    public static final int h = 0x7f050024;

    public static final int i = 0x7f050025;

    public static final int j = 0x7f050026;

    /**
     * Four values, 0x7f050027 through 0x7f05002a, fall between j and k and are not declared.
     */
    public static final int k = 0x7f05002b;

    public static final int l = 0x7f05002c;

    public static final int m = 0x7f05002d;

    public static final int n = 0x7f05002e;

    public static final int o = 0x7f05002f;

    public static final int p = 0x7f050030;

    public static final int q = 0x7f050031;

    public static final int r = 0x7f050032;

    public static final int s = 0x7f050033;

    public static final int t = 0x7f050034;

    public static final int u = 0x7f050035;

    public static final int v = 0x7f050036;

    public static final int w = 0x7f050037;

    public static final int x = 0x7f050038;

    public static final int y = 0x7f050039;

    public static final int z = 0x7f05003a;

    public static final int A = 0x7f05003b;

    public static final int B = 0x7f05003c;

    public static final int C = 0x7f05003d;

    public static final int D = 0x7f05003e;

    public static final int E = 0x7f05003f;

    public static final int F = 0x7f050040;

    public static final int G = 0x7f050041;

    /**
     * H closes Id and the file; the ascending order and the per-class prefix hold through this
     * last entry as in every other nested class.
     */
    public static final int H = 0x7f050042;
  }
}
