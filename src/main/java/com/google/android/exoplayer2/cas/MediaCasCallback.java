/*
 * Contract for fetching license and provisioning response bytes for CAS requests.
 */
package com.google.android.exoplayer2.cas;

public interface MediaCasCallback {

  byte[] getLicense(ExoMediaCas.KeyRequest request) throws Exception;

  byte[] getProvisionResponse(ExoMediaCas.ProvisionRequest request) throws Exception;

}
