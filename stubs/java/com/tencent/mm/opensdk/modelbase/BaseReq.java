// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which is not rebuilt: base of requests.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
