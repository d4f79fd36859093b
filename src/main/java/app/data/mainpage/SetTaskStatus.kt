package app.data.mainpage

import com.zenravan.yunyu.model.EmptyResponse

	/**
	 * Marks the task of that day done (status 1) or not done (0).
	 */
	suspend fun AppSettings.setTaskStatus(day: Int, taskId: Int, status: Int): EmptyResponse {
		return awaiter.await(awaiter.apiService.setDayMark(day, taskId, status))
	}
