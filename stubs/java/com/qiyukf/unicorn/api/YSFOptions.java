// Stand-in for the Qiyu chat SDK's options (the app uses the defaults).
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
