/*
 * Plain public counters and two averages, split into a Dom and an Ext group. All start at zero and
 * are read and written directly.
 */
package com.syneBex.Objet;

public class ItemEvoStats {

   public int VicDom = 0;
    public int NulDom = 0;
    public int DefDom = 0;

    public int VicExt = 0;
    public int NulExt = 0;
    public int DefExt = 0;

    public double MoyButDom = 0;
    public double MoyButExt = 0;

    public int NbMatchExt = 0;
    public int NbMatchDom = 0;

}
