package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's manager implementation: the code reaches the managers through it as through
 * V2TIMManager (see V2TIMManager for the in-memory IM service).
 */
public class V2TIMManagerImpl extends V2TIMManager {
}
