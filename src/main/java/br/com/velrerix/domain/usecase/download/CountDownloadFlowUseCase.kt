package br.com.velrerix.domain.usecase.download

import download.DownloadObserver

/** Asks for a download's file (counted against the person's plan): [DownloadObserver] under the name the limit sheet gives it. */
typealias CountDownloadFlowUseCase = DownloadObserver
