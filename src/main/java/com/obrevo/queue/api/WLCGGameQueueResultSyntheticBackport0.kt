package com.obrevo.queue.api
