package app.data.mainpage

import app.home.HomeColumnSaver
import app.util.AppUtils
import app.util.UiUtils
import com.zenravan.yunyu.model.HomeColumn

	// 首页栏目
	suspend fun AppSettings.refreshHomeColumn(params: Map<String, String>): HomeColumn {
		// The request is sent before the columnStore check, so it runs even when the store is
		// missing.
		val column = awaiter.await(awaiter.apiService.getHomeColumn(params))
		// columnStore 未初始化时抛出异常
		if (columnStore == null) {
			throw NullPointerException()
		}
		if (column != null) {
			// The saver is posted rather than run here, so the column is returned without waiting
			// for the save.
			UiUtils.post(AppUtils.context, HomeColumnSaver(column))
		}
		return column
	}
