/*
 * Fetches one page of labour goods by awaiting the shared API service's labour call.
 */
package app.data.mainpage

import com.zenravan.yunyu.model.LabourGoods

	suspend fun AppSettings.getLabourList(page: Int): LabourGoods {
		return awaiter.await(awaiter.apiService.getLabour(page))
	}
