#!/usr/bin/env python3
# Stand-in for the config server (https://config.example/android/api/packageName), for this machine only.
# Answers a form POST of package_name and version_code, on any path, from config_server_data.json in the JSON
# shape ExitActivity parses. Start: python3 stubs/config_server.py [--port 8089]  (listens on 127.0.0.1)
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "config_server_data.json")) as f:
    DATA = json.load(f)


def answer(package, version):
    known = DATA["packages"].get(package)
    if known is None:
        return {"status": "failure", "package_name": ""}
    if version < known["version_code"]:
        return {"status": "failure", "package_name": known["update_link"]}
    return {"status": "success", "data": DATA["data"], "content": DATA["content"]}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        version = int(form.get("version_code", [""])[0] or 0)
        body = json.dumps(answer(form.get("package_name", [""])[0], version)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8089)
    port = parser.parse_args().port
    print("config server stand-in on http://127.0.0.1:%d" % port, flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
