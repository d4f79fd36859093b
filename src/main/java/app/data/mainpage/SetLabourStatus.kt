/*
 * Sends a labour status for the given id and awaits the empty reply.
 */
package app.data.mainpage

import com.zenravan.yunyu.model.EmptyResponse

	suspend fun AppSettings.setLabourStatus(id: Int, status: Int): EmptyResponse {
		return awaiter.await(awaiter.apiService.setLabour(id, status))
	}
