// Stand-in for the GuoPan SDK: the real-name query's observer.
package com.flamingo.sdk.access;

public interface IGPQueryCertInfoObsv {

	void onQueryCertInfoFinish(GPQueryCertResult queryResult, GPQueryCertInfo gpQueryCertInfo);
}
