// Stand-in for the Tencent ad SDK (com.qq.e.comm.util): the error type of the banner callbacks; no ad is ever loaded.
package com.qq.e.comm.util;

public class AdError {
}
