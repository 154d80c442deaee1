// Stand-in for Tencent GDT's AdData: what an ad view shows (its pattern type; 2 is video).
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();
}
