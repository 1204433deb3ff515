stream 101
