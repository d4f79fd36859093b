/*
 * Builds BuryPointBean records from SPM segments and rewrites dotted SPM strings. The H5 variants
 * force segment A to SPM_A and the last segment to SPM_E. It also creates numeric ids from the
 * current millisecond time followed by random digits, and persists one SUV per install in
 * SharedPreferences so every later call returns the same value.
 */
package com.sohu.shdataanalysis.pub;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;

import java.util.Random;

public class BuryUtils
{
    /**
     * Delegates with an empty scm and no page info.
     */
    public static BuryPointBean getBury(BuryPointBean buryPointBean, String spmC, String spmD)
    {
        return getBury(buryPointBean, spmC, spmD, "", null);
    }

    /**
     * buryPointBean must be non-null. Only spmB, pvId and isSkip carry over from it, and its spm
     * is rewritten with the new C and D segments. A source spm with fewer than four segments
     * yields an empty spm.
     */
    public static BuryPointBean getBury(BuryPointBean buryPointBean, String spmC, String spmD, String scm, PageInfoBean pageInfoBean)
    {
        BuryPointBean bury = new BuryPointBean();

        bury.spmC = spmC;
        bury.spmD = spmD;
        bury.scm = scm;
        bury.pageInfoBean = pageInfoBean;

        bury.spmB = buryPointBean.spmB;
        bury.pvId = buryPointBean.pvId;
        bury.isSkip = buryPointBean.isSkip;

        bury.spm = replaceSpmCAndSpmD(buryPointBean.spm, spmC, spmD);

        return bury;
    }

    /**
     * The base overload that the other String-based overloads build on. The spm string is composed
     * by SPMUtils.getSPM from B, C and D.
     */
    public static BuryPointBean getBury(String spmB, String spmC, String spmD, String pvId)
    {
        BuryPointBean buryPointBean = new BuryPointBean();
        buryPointBean.spmB = spmB;
        buryPointBean.spmC = spmC;
        buryPointBean.spmD = spmD;
        buryPointBean.pvId = pvId;
        buryPointBean.spm = SPMUtils.getSPM(spmB, spmC, spmD);
        return buryPointBean;
    }

    /**
     * Example: "x.b.c.d" gives spm SPM_A + ".b.c.d." + SPM_E and spmB "b", and "x.b.c.d.e" has
     * both its first and last segments replaced. Six or more segments keep the extras unchanged.
     * An empty spm, or one with fewer than four segments, leaves spm empty and spmB unset.
     */
    public static BuryPointBean getH5Bury(String spm, String scm, String pvId)
    {
        BuryPointBean bury = new BuryPointBean();
        StringBuilder spmBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(spm))
        {
            String[] segSPM = spm.split("\\.");
            if (segSPM.length >= 4)
            {
                segSPM[0] = CommonConfigure.SPM_A;
                if (segSPM.length == 5)
                {
                    segSPM[4] = CommonConfigure.SPM_E;
                }
                bury.spmB = segSPM[1];
                for (int i = 0; i < segSPM.length; i++)
                {
                    if (i == segSPM.length - 1)
                    {
                        spmBuilder.append(segSPM[i]);
                        if (segSPM.length == 4)
                        {
                            spmBuilder.append(".").append(CommonConfigure.SPM_E);
                        }
                    } else
                    {
                        spmBuilder.append(segSPM[i]).append(".");
                    }
                }
            }
        }
        bury.spm = spmBuilder.toString();
        bury.scm = scm;
        bury.pvId = pvId;
        return bury;
    }

    public static BuryPointBean getBury(String spmB, String spmC, String spmD, String scm, PageInfoBean pageInfoBean, String pvId)
    {
        BuryPointBean bury = getBury(spmB, spmC, spmD, scm, pvId);
        bury.pageInfoBean = pageInfoBean;
        return bury;
    }

    public static BuryPointBean getBury(String spmB, String spmC, String spmD, String scm, String pvId)
    {
        BuryPointBean bury = getBury(spmB, spmC, spmD, pvId);
        bury.scm = scm;
        return bury;
    }

    /**
     * A non-empty spm overrides the composed one. In the empty case the spm is recomputed to the
     * same value the base overload already set.
     */
    public static BuryPointBean getBury(String spmB, String spmC, String spmD, String scm, PageInfoBean pageInfoBean, String spm, String pvId)
    {
        BuryPointBean bury = getBury(spmB, spmC, spmD, scm, pageInfoBean, pvId);
        if (TextUtils.isEmpty(spm))
        {
            bury.spm = SPMUtils.getSPM(spmB, spmC, spmD);
        } else
        {
            bury.spm = spm;
        }

        return bury;
    }

    /**
     * Segments C and D are replaced. With four parts SPM_E is appended, so "a.b.c.d" becomes
     * "a.b." + spmC + "." + spmD + "." + SPM_E. Fewer than four parts gives an empty string.
     */
    public static String replaceSpmCAndSpmD(String spm, String spmC, String spmD)
    {
        StringBuilder spmBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(spm))
        {
            String[] segSPM = spm.split("\\.");
            if (segSPM.length >= 4)
            {
                segSPM[2] = spmC;
                segSPM[3] = spmD;
                for (int i = 0; i < segSPM.length; i++)
                {
                    if (i == segSPM.length - 1)
                    {
                        spmBuilder.append(segSPM[i]);
                        if (segSPM.length == 4)
                        {
                            spmBuilder.append(".").append(CommonConfigure.SPM_E);
                        }
                    } else
                    {
                        spmBuilder.append(segSPM[i]).append(".");
                    }
                }
            }
        }
        return spmBuilder.toString();
    }

    /**
     * Applies the same rewrite as the spm part of getH5Bury, for example "x.b.c.d" becomes SPM_A +
     * ".b.c.d." + SPM_E, without building a bean.
     */
    public static String changeH5Spm(String spm)
    {
        StringBuilder spmBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(spm))
        {
            String[] segSPM = spm.split("\\.");
            if (segSPM.length >= 4)
            {
                segSPM[0] = CommonConfigure.SPM_A;
                if (segSPM.length == 5)
                {
                    segSPM[4] = CommonConfigure.SPM_E;
                }
                for (int i = 0; i < segSPM.length; i++)
                {
                    if (i == segSPM.length - 1)
                    {
                        spmBuilder.append(segSPM[i]);
                        if (segSPM.length == 4)
                        {
                            spmBuilder.append(".").append(CommonConfigure.SPM_E);
                        }
                    } else
                    {
                        spmBuilder.append(segSPM[i]).append(".");
                    }
                }
            }
        }
        return spmBuilder.toString();
    }


    /**
     * count is taken once, before padding. A 13-digit millisecond time therefore gets three random
     * digits and ends at 16 characters. nextInt(9) yields only 0 to 8, so a padded digit is never
     * 9.
     */
    public static String createSUV()
    {
        String suv = String.valueOf(System.currentTimeMillis());
        int count = suv.length();
        if (count < 16)
        {
            for (int i = 0; i < 16 - count; i++)
            {
                Random random = new Random();
                suv += random.nextInt(9);
            }
        }
        if (count > 16)
        {
            suv = suv.substring(0, 16);
        }
        return suv;
    }


    /**
     * Stored under key SUV in the private preferences file shBuryData. commit writes
     * synchronously, so only the first call, or the first after the data is cleared, creates a new
     * value.
     */
    public static String storeSUV(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("shBuryData", Context.MODE_PRIVATE);
        String suv = preferences.getString("SUV", "");
        if (TextUtils.isEmpty(suv))
        {
            suv = createSUV();
            preferences.edit().putString("SUV", suv).commit();
        }
        return suv;
    }


    /**
     * Same scheme as createSUV but 20 long: a 13-digit time gets seven random digits from 0 to 8.
     */
    public static String createPvId()
    {
        String pvID = String.valueOf(System.currentTimeMillis());
        int count = pvID.length();
        if (count < 20)
        {
            for (int i = 0; i < 20 - count; i++)
            {
                Random random = new Random();
                pvID += random.nextInt(9);
            }
        }
        if (count > 20)
        {
            pvID = pvID.substring(0, 20);
        }
        return pvID;
    }

    /**
     * The length is not fixed: it is always the time digits plus five random digits from 0 to 8,
     * for example 18 characters for a 13-digit time.
     */
    public static String getSessionID()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < 5; i++)
        {
            stringBuilder.append(String.valueOf(new Random().nextInt(9)));
        }
        return stringBuilder.toString();
    }
}
