package com.peldetor.preview.file
