package com.garleno.distributedpush.push;
