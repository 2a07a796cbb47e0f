// Stand-in for the WeChat SDK's request base class (old package com.tencent.mm.sdk), which Maven Central does not serve.
// WeChat Pay is a billing service: this stand-in only carries the request; nothing is paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
