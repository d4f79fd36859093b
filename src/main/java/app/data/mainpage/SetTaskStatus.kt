package app.data.mainpage

import com.zenravan.yunyu.model.EmptyResponse

	/**
	 * flag is passed to apiService unchanged, alongside id and status.
	 */
	suspend fun AppSettings.setTaskStatus(id: Int, status: Int, flag: Int): EmptyResponse {
		return awaiter.await(awaiter.apiService.setDayMark(id, status, flag))
	}
