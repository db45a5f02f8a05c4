package com.zalvomex.sync.services
