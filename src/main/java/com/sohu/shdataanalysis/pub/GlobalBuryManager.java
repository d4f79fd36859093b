/*
 * Holds one shared BuryPointBean. getBuryPointBean lazily creates an empty one when the field is
 * null, and setBuryPointBean may replace it, including with null.
 */
package com.sohu.shdataanalysis.pub;

import com.sohu.shdataanalysis.pub.bean.BuryPointBean;

public class GlobalBuryManager
{
    public static BuryPointBean buryPointBean;

    public static BuryPointBean getBuryPointBean()
    {
        if (buryPointBean == null)
            buryPointBean = new BuryPointBean();
        return buryPointBean;
    }

    public static void setBuryPointBean(BuryPointBean buryPointBean)
    {
        GlobalBuryManager.buryPointBean = buryPointBean;
    }
}
